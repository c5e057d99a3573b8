/*
 * Turns a Retrofit response body into T. It first reads the whole body as text and checks its JSON
 * envelope with org.json. A reply whose status is present and not "SUCCESS" becomes a
 * ResultException carrying a code and a message, unless its code is on a short list that counts as
 * success. Accepted text is re-read from memory by the Gson TypeAdapter, and the body is closed on
 * every path.
 */
package com.fenretix.sdk.wepay.net.factory;

import android.text.TextUtils;

import com.fenretix.sdk.wepay.net.bean.ErrorCode;
import com.fenretix.sdk.wepay.net.exception.ResultException;
import com.fenretix.sdk.wepay.utlis.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Used only to create the JsonReader, so that the reader picks up this Gson's settings.
     */
    public final Gson gson;
    /**
     * Performs the typed read once the envelope check passes.
     */
    public final TypeAdapter<T> adapter;

    public CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the body, so the same text is used both for the envelope check and,
        // re-wrapped as a stream, for the typed read.
        String  msg =  value.string();
        LogUtil.d("msg:"+msg);

            try {

                JSONObject jsonObject = new JSONObject(msg);
                // Stays "200" when status is missing or equals "SUCCESS".
                String code = "200";
                // Example: status "FAIL" with code EJ0000302 resets code to "200" and is parsed
                // normally. Status "FAIL" with only errorCode "E1" throws with "E1". Status "FAIL"
                // with neither field throws with "10000".
                if (jsonObject.has("status") && !"SUCCESS".equals(jsonObject.getString("status"))) {

                    if (jsonObject.has("code")) {
                        code = jsonObject.getString("code");

                        // these codes are handled as a successful response
                        if (ErrorCode.EJ0000518.name().equals(code)
                                || ErrorCode.EJ0000302.name().equals(code)
                                || ErrorCode.EJ0000120.name().equals(code)
                                || ErrorCode.EJ0000121.name().equals(code)
                                || ErrorCode.EJ0000312.name().equals(code)
                                || ErrorCode.EJ0000410.name().equals(code)) {
                            code = "200";
                        }
                    } else if (jsonObject.has("errorCode")) {
                        code = jsonObject.getString("errorCode");
                    } else {
                        code = "10000";
                    }
                }


                // Later fields override earlier ones, so cause wins over error, error over
                // errorMessage, and errorMessage over message. Empty values are skipped for every
                // field except message.
                String errorMsg = "";
                try {
                    //默认接口失败信息字段说明
                    if (jsonObject.has("message"))
                        errorMsg = jsonObject.getString("message");

                    //JSON解析错误信息字段
                    if (jsonObject.has("errorMessage") && !TextUtils.isEmpty(jsonObject.getString("errorMessage"))) {
                        errorMsg = jsonObject.getString("errorMessage");
                    }

                    if (jsonObject.has("error") && !TextUtils.isEmpty(jsonObject.getString("error"))) {
                        errorMsg = jsonObject.getString("error");
                    }

                    if (jsonObject.has("cause") && !TextUtils.isEmpty(jsonObject.getString("cause"))) {
                        errorMsg = jsonObject.getString("cause");
                    }

                } catch (JSONException e) {
                    // A failure while reading these fields is reported under the code already
                    // chosen.
                    throw new ResultException(code, e.getMessage());
                }

                if (TextUtils.isEmpty(msg) || !"200".equals(code)) {
                    // The exception carries the chosen code and the picked message.
                    throw new ResultException(code, errorMsg);
                } else {

                    MediaType contentType = value.contentType();
                    // The charset comes from the content type, falling back to UTF-8. The same
                    // charset encodes and decodes the text, so it round-trips unchanged.
                    Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
                    ByteArrayInputStream bis = new ByteArrayInputStream(msg.getBytes(charset));
                    InputStreamReader isr = new InputStreamReader(bis, charset);
                    JsonReader jsonReader = gson.newJsonReader(isr);
                    return adapter.read(jsonReader);
                }

            } catch (JSONException e1) {

                // Text that org.json cannot read as an object lands here and is reported with code
                // "200" and the parser's message.
                throw new ResultException("200", e1.getMessage());
            }catch (MalformedJsonException e){
                // When Gson rejects the text, the raw string is returned as T through an unchecked
                // cast, so callers may receive a String.
                return (T) msg;
            } finally {
                // Closes the body on success, on a throw and on the raw-string return alike.
                value.close();
            }

       }

}
