/*
 * Shares one local ProviderStub server among all proxy tests. It starts when the class loads, and
 * its port is written into every provider's base URL property before the Spring context is built.
 */
package com.valravia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.ProviderStub;

/** The application's context, with its base URLs pointed at the stand-in server started on a free port. */
@SpringBootTest(classes = RubiesProvidusApplication.class)
abstract class StandInTest {
    static final ProviderStub stub = start();

    private static ProviderStub start() {
        try {
            // Port 0 lets the operating system choose a free port, which is read back through
            // stub.port().
            return new ProviderStub(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void baseUrls(DynamicPropertyRegistry registry) {
        for (String provider : new String[]{"paystack", "opay", "rubies"}) {
            // The trailing slash keeps each client's relative paths under its provider's prefix.
            registry.add(provider + ".baseUrl", () -> "http://localhost:" + stub.port() + "/" + provider + "/");
        }
        registry.add("notification.service.baseUrl", () -> "http://localhost:" + stub.port() + "/notification/");
    }

    /**
     * Expects data to be a Map, such as the Jackson-parsed reply in a response; anything else
     * throws ClassCastException.
     */
    static Object field(Object data, String name) {
        return ((Map<?, ?>) data).get(name);
    }
}
