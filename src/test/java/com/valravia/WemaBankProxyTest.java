/*
 * Points the Wema proxy at the local ProviderStub server through a system property and expects its
 * two prefixes. It then points the proxy at an unknown path and expects an empty list instead of
 * an exception.
 */
package com.valravia;

import com.valravia.proxy.WemaBankProxyImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** What UPTest runs: WemaBankProxyImpl is created with new, its base URL from the system property wema.baseUrl. */
class WemaBankProxyTest {

    @Test
    void getAllPrefixOrAnEmptyListOnAnError() {
        String server = "http://localhost:" + StandInTest.stub.port();
        // Set before construction, because the proxy takes its base URL when it is created.
        System.setProperty("wema.baseUrl", server + "/wema/");
        assertEquals("[WemaPrefix{prefix='7001', name='Valravia Collections'}, WemaPrefix{prefix='7002', name='Valravia Wallets'}]",
                new WemaBankProxyImpl().getAllPrefix().toString());
        System.setProperty("wema.baseUrl", server + "/nowhere/");
        assertTrue(new WemaBankProxyImpl().getAllPrefix().isEmpty());
    }
}
