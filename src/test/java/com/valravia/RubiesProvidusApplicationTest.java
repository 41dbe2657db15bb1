/*
 * Starts the full application context against the local ProviderStub server and checks that it
 * holds a bean for each of the four proxy interfaces.
 */
package com.valravia;

import com.valravia.proxy.NotificationProxy;
import com.valravia.proxy.OpayProxy;
import com.valravia.proxy.PayStackProxy;
import com.valravia.proxy.RubiesProxy;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

class RubiesProvidusApplicationTest extends StandInTest {

    @Autowired
    private ApplicationContext context;

    @Test
    void contextCreatesEveryProxy() {
        for (Class<?> proxy : new Class<?>[]{PayStackProxy.class, OpayProxy.class, RubiesProxy.class, NotificationProxy.class}) {
            // getBean throws if there is no bean, or more than one, of the type, so a problem
            // shows as an exception before assertNotNull runs.
            assertNotNull(context.getBean(proxy));
        }
    }
}
