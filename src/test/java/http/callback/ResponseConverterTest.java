/*
 * Feeds hand-built OkHttp responses to ResponseConverter for a given generic type and checks the
 * parsed object. It checks that numbers in a JsonMap keep their kind, that QueryVoLzyResponse
 * reads either "msg" or "desc" into desc, and that a Base64 AES body is decrypted with
 * AesSecret.KEY before parsing.
 */
package http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import common.JsonMap;
import http.model.QueryMsg;
import http.utils.AesSecret;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseConverterTest {

    /**
     * Wraps a body as a 200 JSON response to a dummy request, so no network is involved.
     */
    private static Response answer(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://app-server.example/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void queryMsgDataKeepsNumbersByKind() throws Exception {
        // The anonymous TypeToken keeps the full generic type, so the converter builds QueryMsg
        // with JsonMap data.
        QueryMsg<JsonMap<String, Object>> msg = new ResponseConverter<QueryMsg<JsonMap<String, Object>>>(
                new TypeToken<QueryMsg<JsonMap<String, Object>>>() {
                }.getType()).convertResponse(answer(
                "{\"code\":1,\"message\":\"ok\",\"data\":{\"a\":1,\"b\":1.5,\"c\":3000000000,\"d\":{\"e\":2},\"f\":\"粤B\"}}"));

        JsonMap<String, Object> data = msg.getData();
        assertEquals(1, msg.code);
        // A whole number within int range becomes an Integer, a fraction becomes a Double,
        // 3000000000 (above the int maximum 2147483647) becomes a Long, and a nested object stays
        // a JsonObject.
        assertEquals(Integer.valueOf(1), data.get("a"));
        assertEquals(Double.valueOf(1.5), data.get("b"));
        assertEquals(Long.valueOf(3000000000L), data.get("c"));
        assertTrue(data.get("d") instanceof JsonObject);
        assertEquals("粤B", data.getAllString("f"));
        // getAllString gives "" for a key that is absent.
        assertEquals("", data.getAllString("missing"));
        assertEquals(Integer.valueOf(1), data.getInteger("a"));
        assertEquals(1.5, data.getDouble("b"), 0);
    }

    @Test
    public void queryVoResponsesPlainVoidAndCiphered() throws Exception {
        QueryVoLzyResponse<Void> plain = new ResponseConverter<QueryVoLzyResponse<Void>>(
                new TypeToken<QueryVoLzyResponse<Void>>() {
                }.getType()).convertResponse(answer("{\"code\":2,\"msg\":\"已存在\"}"));
        assertEquals(2, plain.code);
        // The plain body names the text "msg", yet it ends up in desc.
        assertEquals("已存在", plain.desc);

        // Builds the body the converter must undo: AES/ECB/PKCS5Padding over the UTF-8 bytes of
        // the JSON, keyed with the UTF-8 bytes of AesSecret.KEY, then Base64 without line breaks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesSecret.KEY.getBytes("UTF-8"), "AES"));
        String body = Base64.encodeToString(cipher.doFinal("{\"code\":3,\"desc\":\"锁定\",\"data\":\"d\"}".getBytes("UTF-8")), Base64.NO_WRAP);
        QueryVoLzyResponse<String> ciphered = new ResponseConverter<QueryVoLzyResponse<String>>(
                new TypeToken<QueryVoLzyResponse<String>>() {
                }.getType()).convertResponse(answer(body));
        assertEquals(3, ciphered.code);
        assertEquals("锁定", ciphered.desc);
        // With String as the type argument, data is parsed as text.
        assertEquals("d", ciphered.data);
    }
}
