/*
 * Declares a request type with no fields, constructors or methods.
 */
package com.valravia.vo.request;

public class WemaTxnQueryRequest {
}
