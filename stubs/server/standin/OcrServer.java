/*
 * OcrServer: stands in for the outside bank-card OCR service (https://yhk.market.alicloudapi.com,
 * POST /rest/160601/ocr/ocr_bank_card.json). It reads no picture: every request is answered with
 * the card "in front of the camera", the first row of "ocrCards" in the data file, in the
 * service's form {"outputs":[{"outputValue":{"dataValue":"{\"card_num\":\"...\"}"}}]}
 * ({"outputs":[]} when there is no card). HTTPS on 127.0.0.1:443 (stubs/hosts points the name
 * here) with the self-signed key in stubs/server/tls.p12 (password "standin"), which StandInServer
 * also serves with (its names are those of stubs/hosts); the client trusts
 * it through -Djavax.net.ssl.trustStore. TLS comes from Conscrypt when it is on the class path,
 * as for the app's client under Robolectric: the JDK's own SunJSSE can't make an engine once
 * Robolectric has put Conscrypt first (its EC group table asks that provider for binary-field
 * curves, which Conscrypt refuses), and the client then sees "Connection reset". The default
 * SSLContext is left alone so the app's client picks its own.
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OcrServer {

    private final HttpsServer https;

    private OcrServer(HttpsServer https) { this.https = https; }

    /** Serves the OCR answer from s's data over tls; null (after printing why) when 127.0.0.1:443 can't be had. */
    public static OcrServer start(StandInServer s, HttpsConfigurator tls) {
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(tls);
            https.createContext("/rest/160601/ocr/ocr_bank_card.json", x -> {
                try (InputStream in = x.getRequestBody()) { while (in.read() >= 0) { } }
                byte[] body = answer(s).getBytes(StandardCharsets.UTF_8);
                x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                x.sendResponseHeaders(200, body.length);
                try (OutputStream out = x.getResponseBody()) { out.write(body); }
            });
            https.start();
            return new OcrServer(https);
        } catch (Exception e) {
            System.out.println("OcrServer: not started on 127.0.0.1:443 (" + e + "); the card photo will not be read");
            return null;
        }
    }

    /** The server side of TLS with the key in stubs/server/tls.p12. */
    static SSLContext tls() throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.key", "stubs/server/tls.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        Provider conscrypt = conscrypt();
        SSLContext tls = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    static Provider conscrypt() {
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The service's answer for the first card of "ocrCards". */
    static String answer(StandInServer s) {
        List<Map<String, Object>> cards;
        synchronized (s) { cards = s.table("ocrCards"); }
        if (cards.isEmpty()) return "{\"outputs\":[]}";
        String dataValue = StandInServer.GSON.toJson(cards.get(0));
        return "{\"outputs\":[{\"outputValue\":{\"dataValue\":" + StandInServer.GSON.toJson(dataValue) + "}}]}";
    }

    public void stop() { https.stop(0); }
}
