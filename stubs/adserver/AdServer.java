// Stand-in for the ad server that the SDK reports steps to: a small local HTTP server that
// records the body of each request it receives. Tests and examples start it on 127.0.0.1.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AdServer {
	/** The body of each report received, in order. */
	public final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	/**
	 * Starts the server on 127.0.0.1 at a free port.
	 */
	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/report", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				reports.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	/** The address to set as ServerConfig.adServerUrl. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
	}

	public void stop() {
		server.stop(0);
	}
}
