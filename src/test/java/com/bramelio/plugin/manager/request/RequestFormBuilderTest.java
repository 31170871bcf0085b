/*
 * Checks the pairs each form builder emits and the MD5 signature on the trade-result query.
 */
package com.bramelio.plugin.manager.request;

import static org.junit.Assert.*;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.NativeUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class RequestFormBuilderTest {

    @Test
    public void buildsBothFormsAndSignsTheQuery() {
        RequestFormBuilder builder = RequestFormBuilder.getInstance();
        String voucher = builder.buildVoucherGetForm("app1", "N9", "sig", "13");
        // Comparing sets of key=value pairs makes the check independent of pair order.
        assertEquals(new HashSet<>(Arrays.asList("funcode=VOUCHER_GET", "appId=app1", "nowPayOrderNo=N9",
                "orderSysReserveSign=sig", "payChannelType=13", "deviceType=01")),
                new HashSet<>(Arrays.asList(voucher.split("&"))));

        // appKey is static and must be set before the signed query is built.
        PluginConfig.appKey = "k3y";
        String query = builder.buildQueryTradeResultForm("app1", "M7");
        String signed = "appId=app1&funcode=QUERY_TRADE_RESULT&mhtCharset=UTF-8&mhtOrderNo=M7";
        assertTrue(query, Arrays.asList(query.split("&")).containsAll(Arrays.asList(signed.split("&"))));
        // The expected signature is the MD5 of the four pairs in key order, joined with &,
        // followed by & and the MD5 of the app key.
        assertTrue(query, query.contains("mhtSignature=" + NativeUtils.md5(signed + "&" + NativeUtils.md5("k3y"))));
        assertTrue(query.contains("mhtSignType=MD5"));
        assertFalse(query.contains("nowPayOrderNo"));
    }
}
