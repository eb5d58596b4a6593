/*
 * Stand-in for the app's server: serves the files under stubs/data by their names (update info,
 * APK, luck lists, game page), answers 204 at /generate_204 (no captive portal) and is the sign-in
 * stand-in at /login, which accepts any form with a non-empty account and password.
 * Run: java stubs/AppServer.java PORT   (from the project folder)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

	/** Starts the server on 127.0.0.1:port (0: any free port) and returns its port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = new byte[0];
			int code = 404;
			if (path.equals("/generate_204")) {
				code = 204;
			} else if (path.equals("/login")) {
				Map<String, String> form = new HashMap<>();
				for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] kv = pair.split("=", 2);
					form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
				code = form.getOrDefault("account", "").isEmpty() || form.getOrDefault("password", "").isEmpty() ? 403 : 200;
			} else {
				Path file = Paths.get("stubs/data", path);
				if (Files.isRegularFile(file)) {
					code = 200;
					body = Files.readAllBytes(file);
				}
			}
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("app server at http://127.0.0.1:" + start(Integer.parseInt(args[0])) + "/");
	}
}
