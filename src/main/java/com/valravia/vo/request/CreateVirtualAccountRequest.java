/*
 * An outgoing body whose seven string fields are fixed at construction. Without getters or
 * setters, Jackson reads the fields directly, and each argument passed as null is left out of the
 * JSON.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateVirtualAccountRequest {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String bvn;
    private String dateOfBirth;
    private String trackingRef;

    /**
     * All parameters are positional strings of the same type, so swapping two of them compiles
     * without error.
     */
    public CreateVirtualAccountRequest(String firstName, String lastName, String email, String phone,
                                       String bvn, String dateOfBirth, String trackingRef) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.bvn = bvn;
        this.dateOfBirth = dateOfBirth;
        this.trackingRef = trackingRef;
    }
}
