/*
 * Stand-in of the game's score server, for the tests and the start command: not the real server.
 * It listens on 127.0.0.1 port 80 (scores.example points there through the test JVM's hosts file)
 * and answers the r=webservice/... calls of LBAlgorithm from the scores it was sent, per game code and day.
 */
package scores;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	public static final List<Map<String, String>> submissions = new ArrayList<>();	// each submittodayscore call, with its Authorization header
	private static final List<Map<String, String>> scores = new ArrayList<>();	// username, mobilenumber, score, gamecode, day
	private static boolean contestOver = false;
	private static HttpServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/advanced/frontend/web/index.php", ScoreServer::handle);
			server.start();
		}
		reset();
	}

	public static synchronized void stop() {	// the network failure of a test
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized void reset() {
		submissions.clear();
		scores.clear();
		contestOver = false;
	}

	public static synchronized void setContestOver(boolean over) {
		contestOver = over;
	}

	public static synchronized void addScore(String gameCode, LocalDate day, String username, String mobileNumber, int score) {
		Map<String, String> entry = new HashMap<>();
		entry.put("gamecode", gameCode);
		entry.put("day", day.toString());
		entry.put("username", username);
		entry.put("mobilenumber", mobileNumber);
		entry.put("score", score + "");
		scores.add(entry);
	}

	private static synchronized String answer(String method, Map<String, String> query) {
		String call = query.getOrDefault("r", "");
		String gameCode = query.get("gamecode");
		if (call.equals("webservice/submittodayscore") && method.equals("POST")) {
			submissions.add(query);
			addScore(gameCode, LocalDate.now(), query.get("username"), query.get("mobilenumber"), Integer.parseInt(query.get("score")));
			return "{\"result\":\"success\"}";
		}
		LocalDate day = LocalDate.now();
		if (call.equals("webservice/yesterdaytopscore")) {
			if (contestOver) {
				return "{\"result\":\"contest is over\"}";
			}
			day = day.minusDays(1);
		} else if (!call.equals("webservice/todaytopscore")) {
			return null;
		}
		List<Map<String, String>> board = new ArrayList<>();
		for (Map<String, String> entry : scores) {
			if (entry.get("gamecode").equals(gameCode) && entry.get("day").equals(day.toString())) {
				board.add(entry);
			}
		}
		board.sort((a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));	// best first
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> entry : board) {
			json.append(json.length() > 1 ? "," : "").append("{\"username\":").append(quote(entry.get("username")))
				.append(",\"score\":").append(entry.get("score"))
				.append(",\"mobilenumber\":").append(quote(entry.get("mobilenumber"))).append("}");
		}
		return json.append("]").toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		query.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
		String body = answer(exchange.getRequestMethod(), query);
		byte[] bytes = (body == null ? "{\"result\":\"unknown call\"}" : body).getBytes("UTF-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
