/*
 * JUnit tests for the emoji-service client and its helpers. Two tests run fetchNewEmojiTip over
 * real HTTP: one against Backend, whose store gains a package between calls, and one against a
 * local HttpServer whose reply body the test changes between calls. The other two tests call
 * RequestSerializer, ResponseParser and ParamUtil directly and compare exact strings. fetch sets
 * the static base URL before each request, so every request goes to the server chosen by the most
 * recent fetch.
 */
package com.ixdetec.bqmmplugin.rc.sop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.ixdetec.bqmmplugin.rc.sop.api.checkpackage.CheckPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.core.BaseRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.core.ResultCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.DataResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BatchQueryRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsageRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EventRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.NewEmojiTip;
import com.ixdetec.bqmmplugin.rc.sop.api.serialize.RequestSerializer;
import com.ixdetec.bqmmplugin.rc.sop.api.serialize.ResponseParser;
import com.ixdetec.bqmmplugin.rc.sop.util.ParamUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;

/** The emoji-service client against the backend stand-in, and its request/reply rules. */
public class EmojiClientTest {

    /** Runs fetchNewEmojiTip and returns the DataResponse, or the Throwable given to onError. */
    private static Object fetch(String baseUrl) throws Exception {
        // The base URL is static on BaseRequest, so it must be set before each fetch. It also
        // stays set for any request that follows.
        BaseRequest.setBaseUrl(baseUrl);
        CompletableFuture<Object> out = new CompletableFuture<>();
        new CheckPackage().fetchNewEmojiTip(new ResultCallback<NewEmojiTip>() {
            @Override
            public void onSuccess(DataResponse<NewEmojiTip> result) {
                out.complete(result);
            }

            @Override
            public void onError(Throwable error) {
                out.complete(error);
            }
        });
        // Blocks until a callback completes the future. If neither callback fires within 15
        // seconds, get throws TimeoutException and the test fails.
        return out.get(15, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    private static NewEmojiTip tip(Object reply) {
        // Casts only after checking the type, so an error reply fails with its text instead of a
        // ClassCastException.
        assertTrue("not a success: " + reply, reply instanceof DataResponse);
        return ((DataResponse<NewEmojiTip>) reply).getData();
    }

    @Test
    public void newEmojiTipCountsThePackagesOfTheService() throws Exception {
        // The port passed here is 0, and the real port is read back through port().
        Backend backend = Backend.start(0);
        try {
            String base = "http://127.0.0.1:" + backend.port();
            NewEmojiTip t = tip(fetch(base));
            // The starting store yields a count of 1, with the timestamp of that package's update.
            assertEquals(1, t.getNewEmojiCount());
            assertEquals("1500000000000", t.getNewEmojiCountTimestamp());

            Map<String, Object> p = new LinkedHashMap<>();
            p.put("guid", "p2");
            p.put("name", "毕业季");
            p.put("updated", "1600000000000");
            // Adding a second package to the live store changes the next reply without restarting
            // the server.
            backend.store.emojis.add(p);
            Object r = fetch(base);
            assertEquals(Integer.valueOf(0), ((DataResponse<?>) r).getCode());
            assertEquals(2, tip(r).getNewEmojiCount());
            // The count rises to 2, and the timestamp follows the newer package, 1600000000000
            // rather than 1500000000000.
            assertEquals("1600000000000", tip(r).getNewEmojiCountTimestamp());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void newEmojiTipReportsEmptyAndBadRepliesAsErrors() throws Exception {
        // A one-element array lets the handler lambda read a body the test reassigns between
        // fetches.
        String[] body = {""};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body[0].getBytes(StandardCharsets.UTF_8);
            // The body "500" triggers status 500. An empty body sends length -1, which tells
            // HttpServer there is no response body.
            ex.sendResponseHeaders(body[0].equals("500") ? 500 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A nonzero error_code still arrives through onSuccess, carrying its code, message and
            // data.
            body[0] = "{\"error_code\":7,\"message\":\"旧版本\",\"data\":{\"newEmojiCount\":3,\"newEmojiCountTimestamp\":\"99\"}}";
            Object ok = fetch(base);
            assertEquals(Integer.valueOf(7), ((DataResponse<?>) ok).getCode());
            assertEquals("旧版本", ((DataResponse<?>) ok).getMessage());
            assertEquals(3, tip(ok).getNewEmojiCount());

            // Data that is null or absent, even with error_code 0, must reach onError with this
            // exact message.
            for (String empty : new String[]{"{\"error_code\":0,\"data\":null}", "{\"error_code\":0}"}) {
                body[0] = empty;
                Object e = fetch(base);
                assertTrue(empty, e instanceof Exception && "response is empty or not right".equals(((Exception) e).getMessage()));
            }
            // A count that is not a number, or an HTML page, fails JSON parsing and reaches
            // onError as JSONException.
            body[0] = "{\"data\":{\"newEmojiCount\":\"多\"}}";
            assertTrue(fetch(base) instanceof JSONException);
            body[0] = "<html>502 Bad Gateway</html>";
            assertTrue(fetch(base) instanceof JSONException);
            body[0] = "";
            // An empty body and a 500 status both reach onError as IOException, not as a parse
            // error.
            assertTrue(fetch(base) instanceof IOException);
            body[0] = "500";
            assertTrue(fetch(base) instanceof IOException);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void requestSerializerWritesTheServiceBodies() throws Exception {
        EmoticionUsage withPackage = usage("e1", "[笑]", "send", "p1");
        EmoticionUsage without = usage("e2", "[哭]", "click", "");
        EmoticionUsageRequest usages = new EmoticionUsageRequest();
        usages.setPackageId("p1");
        usages.setUsages(Arrays.asList(withPackage, without));
        // The usage with an empty package id omits package_id entirely rather than writing an
        // empty string.
        assertEquals("{\"package_id\":\"p1\",\"usages\":[{\"emoji_id\":\"e1\",\"emoji_text\":\"[笑]\",\"action\":\"send\",\"package_id\":\"p1\"},"
                + "{\"emoji_id\":\"e2\",\"emoji_text\":\"[哭]\",\"action\":\"click\"}]}", RequestSerializer.serialize(usages));
        usages.setPackageId("");
        usages.setUsages(null);
        // An empty package id drops the top-level key, and null usages serialize as an empty
        // array.
        assertEquals("{\"usages\":[]}", RequestSerializer.serialize(usages));

        BatchQueryRequest query = new BatchQueryRequest();
        // A new BatchQueryRequest with no codes set still writes an empty codes array.
        assertEquals("{\"codes\":[]}", RequestSerializer.serialize(query));
        query.setCodes(Arrays.asList("c1", "c2"));
        assertEquals("{\"codes\":[\"c1\",\"c2\"]}", RequestSerializer.serialize(query));

        BQMMEvent open = new BQMMEvent();
        open.setEvent_title("open");
        open.setEvent_type("page");
        open.setTimestamp(1500000000L);
        open.setEvent_param("{\"from\":\"chat\"}");
        BQMMEvent plain = new BQMMEvent();
        plain.setEvent_title("close");
        plain.setEvent_type("page");
        plain.setTimestamp(1500000001L);
        EventRequest events = new EventRequest();
        events.setSdk_mode("im");
        events.setEvents(Arrays.asList(open, plain));
        // event_param is embedded as a JSON object, not a quoted string. The event without a param
        // omits the key.
        assertEquals("{\"sdk_mode\":\"im\",\"events\":[{\"event_title\":\"open\",\"event_type\":\"page\",\"timestamp\":1500000000,"
                + "\"event_param\":{\"from\":\"chat\"}},{\"event_title\":\"close\",\"event_type\":\"page\",\"timestamp\":1500000001}]}",
                RequestSerializer.serialize(events));

        // null serializes to an empty string, while an unsupported type such as a String gives an
        // empty object.
        assertEquals("", RequestSerializer.serialize(null));
        assertEquals("{}", RequestSerializer.serialize("other"));
    }

    private static EmoticionUsage usage(String id, String text, String action, String pkg) {
        EmoticionUsage u = new EmoticionUsage();
        u.setEmojiId(id);
        u.setEmojiText(text);
        u.setAction(action);
        u.setPackage_id(pkg);
        return u;
    }

    @Test
    public void responseParserAndParamUtil() throws Exception {
        String raw = "{\"error_code\":2,\"message\":\"签名错误\",\"data\":{}}";
        ApiResponse r = ResponseParser.parse(raw);
        assertEquals(Integer.valueOf(2), r.getCode());
        assertEquals("签名错误", r.getMessage());
        // getBody returns the raw reply text unchanged.
        assertEquals(raw, r.getBody());
        ApiResponse bare = ResponseParser.parse("{\"error_code\":null}");
        // A null error_code gives a null code, and a missing message becomes an empty string.
        assertNull(bare.getCode());
        assertEquals("", bare.getMessage());
        // An empty input gives null instead of an ApiResponse.
        assertNull(ResponseParser.parse(""));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "x y");
        // Without sorting, pairs keep insertion order, and values are not URL-encoded, so the
        // space stays as is.
        assertEquals("b=2&a=1&c=x y", ParamUtil.toQueryString(params));
        // Passing true sorts by key, turning b, a, c into a, b, c.
        assertEquals("a=1&b=2&c=x y", ParamUtil.toQueryString(params, true));
        assertEquals("", ParamUtil.toQueryString(Collections.<String, String>emptyMap(), true));
        assertEquals("", ParamUtil.toQueryString(null));
        // isEmpty is true for null and "" but false for a single space, so whitespace is not
        // trimmed.
        assertTrue(ParamUtil.isEmpty("") && ParamUtil.isEmpty(null) && !ParamUtil.isEmpty(" "));
    }
}
