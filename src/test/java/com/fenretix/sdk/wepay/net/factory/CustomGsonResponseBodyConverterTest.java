/*
 * Feeds JSON bodies straight to the Map converter from CustomGsonConverterFactory, with no
 * Retrofit instance, and checks which FAIL replies throw and which are parsed.
 */
package com.fenretix.sdk.wepay.net.factory;

import com.fenretix.sdk.wepay.net.exception.ResultException;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import standin.PhoneRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The wallet SDK's converter: a failed status becomes a ResultException unless its code is an accepted one. */
@RunWith(PhoneRunner.class)
public class CustomGsonResponseBodyConverterTest {

    private static Object convert(String body) throws Exception {
        Converter<ResponseBody, ?> converter = CustomGsonConverterFactory.create().responseBodyConverter(Map.class, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void failedStatusThrowsWithItsCodeAndMessageButAcceptedCodesParse() throws Exception {
        try {
            convert("{\"status\":\"FAIL\",\"code\":\"EJ0000999\",\"message\":\"m\",\"error\":\"余额不足\"}");
            fail();
        } catch (ResultException e) {
            assertEquals("EJ0000999", e.code);
            assertEquals("余额不足", e.getMessage());
        }
        // A FAIL reply with this code is parsed like a success and returned as a map.
        assertEquals("EJ0000518", ((Map<?, ?>) convert("{\"status\":\"FAIL\",\"code\":\"EJ0000518\"}")).get("code"));
        // A SUCCESS reply is returned as parsed.
        assertEquals("SUCCESS", ((Map<?, ?>) convert("{\"status\":\"SUCCESS\",\"data\":1}")).get("status"));
    }
}
