// Stand-in for the questions API behind Config_URL.URL_QUESTIONS (not the real one): serves each table's rows from a data folder.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * GET /android_questions_api/?table=NAME answers the file dataDir/NAME.json as it is, a JSON
 * array of rows. Any other table, or a name that is not a plain word, answers 404. Run alone:
 * java stubs/QuestionsApi.java dataDir port
 */
public class QuestionsApi {

    public static HttpServer start(final File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android_questions_api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String table = "";
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String param : query.split("&")) {
                        if (param.startsWith("table=")) table = param.substring(6);
                    }
                }
                File file = new File(dataDir, table + ".json");
                if (!table.matches("\\w+") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                // Without the charset Volley's StringRequest decodes as ISO-8859-1 and breaks accents
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Set Config_URL.URL_QUESTIONS to http://127.0.0.1:" + server.getAddress().getPort() + "/android_questions_api/");
    }
}
