/*
 * Fixes the outputs of three helpers used to build server requests: an MD5 digest as hex text, a
 * sort of the parameter map by key, and the DES helper's encrypt and decrypt pair with Base64
 * text.
 */
package com.oblalio.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The primitives the server requests are signed and encrypted with (Conscrypt under Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtil.INSTANCE.md5(""));
        // A non-ASCII input fixes the encoding, since the digest must be taken over UTF-8 bytes.
        assertEquals("896303044a3be7579be3e0fa4fe79459", EncryptUtil.INSTANCE.md5("步数"));
    }

    @Test
    public void signParamsAreSortedByKey() {
        Map<Object, Object> params = new HashMap<>();
        params.put("time", "1700000000");
        params.put("app_id", "1");
        params.put("action", "init");
        params.put("ad_id", "c");
        Map<Object, Object> sorted = MapUtil.INSTANCE.sortMapByKey(params);
        // Keys come out in string order, so action precedes ad_id because c sorts before d, and
        // ad_id precedes app_id.
        assertEquals("[action, ad_id, app_id, time]", new ArrayList<>(sorted.keySet()).toString());
        assertEquals("init", sorted.get("action"));
    }

    @Test
    public void tripleDesCbcWithTwoKeyCipher() {
        String key = "2ab3420370713d23";
        String iv = "00000000";
        // The expected ciphertext fixes the exact cipher settings, and the same key and IV must
        // turn it back into the input.
        assertEquals("/Zh4/c0m8VA=", DESUtil.INSTANCE.encrypt3DESCBC("{\"a\":1}", iv, key));
        assertEquals("{\"a\":1}", DESUtil.INSTANCE.decrypt3DESCBC("/Zh4/c0m8VA=", iv, key));
        // Data that is not Base64 decrypts to nothing.
        assertEquals("", DESUtil.INSTANCE.decrypt3DESCBC("not base64!", iv, key));
    }
}
