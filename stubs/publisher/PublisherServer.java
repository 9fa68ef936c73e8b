// Stand-in for the publisher's server, which can't be had here. It answers the app's POSTs to
// /AndroidApps/<name>.php on 127.0.0.1, http on port 80 and https on 443 (the self-signed
// certificate for apps.example that prepare.sh makes), with {"success":1,"details":rows}, the rows
// read from <name>.json in the folder that the system property publisher.data names, and with
// {"success":0} where that folder holds no such file. stubs/hosts points the app's host names here.
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PublisherServer implements HttpHandler {

    /** Starts both listeners, unless this JVM has them already. */
    public static void start() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        } catch (BindException alreadyListening) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File("target/stub.jks"), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/AndroidApps/", new PublisherServer());
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString().replace(".php", ".json");
        Path rows = Paths.get(System.getProperty("publisher.data"), name);
        String answer = Files.isRegularFile(rows)
                ? "{\"success\":1,\"details\":" + Files.readString(rows) + "}"
                : "{\"success\":0}";
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
