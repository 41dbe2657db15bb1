/*
 * Boots the Spring Boot application, scanning components in every package under com, not only
 * com.valravia.
 */
package com.valravia;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com")
public class RubiesProvidusApplication {
    public static void main(String[] args) {
        SpringApplication.run(RubiesProvidusApplication.class, args);
    }
}
