// Stand-in for the game's order server, which can't be had here: on 127.0.0.1, it answers a POST to
// /centergate/ucQuery.jsp with JSON whose sign is the MD5 hex of the posted body and a notifyUrl on itself.
package centergate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OrderServer {
	private final HttpServer server;
	public volatile String body;
	public volatile String sign;

	/** Starts on the given port, 0 for a free one. */
	public OrderServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/centergate/ucQuery.jsp", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] posted = exchange.getRequestBody().readAllBytes();
				body = new String(posted, StandardCharsets.UTF_8);
				try {
					byte[] digest = MessageDigest.getInstance("MD5").digest(posted);
					sign = String.format("%032x", new BigInteger(1, digest));
				} catch (NoSuchAlgorithmException e) {
					throw new IOException(e);
				}
				byte[] answer = ("{\"sign\":\"" + sign + "\",\"notifyUrl\":\"" + url("notify") + "\"}")
						.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	public String url(String page) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/centergate/" + page;
	}

	public void stop() {
		server.stop(0);
	}
}
