/*
 * Builds a Wema bank proxy by hand, fetches its prefix list and prints it to standard output.
 */
package com.valravia;

import com.valravia.proxy.WemaBankProxyImpl;
import com.valravia.vo.response.WemaPrefix;

import java.util.List;

public class UPTest {
    public static void main(String[] args) {
        WemaBankProxyImpl wema = new WemaBankProxyImpl();
    List<WemaPrefix> prefixes =  wema.getAllPrefix();
        System.out.println("NEW SAMPLEUSER" + prefixes.toString());
    }

}
