// Stand-in for the game server (not the real one): answers GroupGame's and JoinGame's requests to the ...Servlet URLs.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * The app reaches it through http.proxyHost=127.0.0.1 / http.proxyPort=port, so requests arrive
 * with the absolute URL and are routed by path. Run alone: java stubs/GameServer.java port pin,
 * then type "q SS N R", "end" or "close" on stdin.
 */
public class GameServer {

    static class Player {
        int score;
        int got;       // last question sent to this player
        int answered;  // last question this player answered
    }

    private final HttpServer server;
    private final String pin;
    private final HashMap<Integer, Player> players = new HashMap<>();
    private int nextId = 1;
    private boolean closed, ended, first;
    private int question, seconds, answers, right;
    private long openedAt;

    private GameServer(int port, String pin) throws IOException {
        this.pin = pin;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                BufferedReader in = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8"));
                String body = "", line;
                while ((line = in.readLine()) != null) body += line;
                String reply = answer(exchange.getRequestURI().getPath(), body.trim());
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public static GameServer start(int port, String pin) throws IOException {
        return new GameServer(port, pin);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Opens a question for every player; the first one after start or endGame begins a new game. */
    public synchronized void openQuestion(int seconds, int answers, int right) {
        first = question == 0 || ended;
        if (first) {
            for (Player p : players.values()) p.score = 0;
        }
        ended = false;
        question++;
        this.seconds = seconds;
        this.answers = answers;
        this.right = right;
        openedAt = System.currentTimeMillis();
    }

    public synchronized void endGame() {
        ended = true;
    }

    public synchronized void close() {
        closed = true;
    }

    synchronized String answer(String path, String body) {
        String[] parts = body.split("\\|");
        if (path.equals("/JoinServlet")) {
            if (closed || !body.equals(pin)) return "-";
            players.put(nextId, new Player());
            return String.valueOf(nextId++);
        }
        Player p = players.get(Integer.valueOf(parts[0]));
        if (path.equals("/StartServlet")) {
            if (closed || p == null || !parts[1].equals(pin)) return "-";
            if (ended) {
                int position = 1;
                for (Player other : players.values()) if (other.score > p.score) position++;
                return "results|" + position + "|" + p.score;
            }
            if (p.got == question) return "wait";
            p.got = question;
            return String.format("%s|%02d|%d", first ? "start1" : "start", seconds, answers);
        }
        if (path.equals("/AnswerServlet")) {
            if (closed || ended || p == null || question == 0 || p.answered == question) return "ko";
            p.answered = question;
            if (Integer.parseInt(parts[1]) != right || System.currentTimeMillis() - openedAt > seconds * 1000L) return "ko";
            p.score += 10;
            return "ok|" + p.score;
        }
        if (path.equals("/RemovePlayersServlet")) {
            players.remove(Integer.valueOf(parts[0]));
            return "ok";
        }
        return "-";
    }

    public static void main(String[] args) throws IOException {
        GameServer game = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("GameServer on 127.0.0.1:" + game.getPort() + " pin " + args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split(" +");
            if (w[0].equals("q")) game.openQuestion(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            else if (w[0].equals("end")) game.endGame();
            else if (w[0].equals("close")) game.close();
        }
        game.stop();
    }
}
