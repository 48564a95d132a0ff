/*
 * Stand-in for the delay-test server that DelayUtil measures (delay-test.example:9999, mapped to
 * 127.0.0.1 by src/test/hosts). Per connection it reads each 8-byte probe (DelayTestRunnable sends
 * "HELLWORD") and answers the two bytes "OK" (4F4B), after an optional simulated network latency
 * so that the measured delay is not 0 ms on the loopback.
 * Start: new DelayTestServer(9999, latencyMs).start() ... stop(), or
 * java stubs.delay.DelayTestServer [port] [latencyMs] (latency 20 ms unless given).
 */
package stubs.delay;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class DelayTestServer {

	private static final int PROBE_LENGTH = 8;

	private final int port;
	private final long latencyMs;
	private ServerSocket server;

	public DelayTestServer(int port, long latencyMs) {
		this.port = port;
		this.latencyMs = latencyMs;
	}

	public void start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(port));
		Thread acceptor = new Thread(this::acceptLoop, "delay-test-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return; // closed by stop()
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] probe = new byte[PROBE_LENGTH];
			while (true) {
				in.readFully(probe);
				if (latencyMs > 0) Thread.sleep(latencyMs);
				out.write(new byte[] {'O', 'K'});
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			// client closed the connection
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9999;
		long latency = args.length > 1 ? Long.parseLong(args[1]) : 20;
		new DelayTestServer(port, latency).start();
		System.out.println("delay test server on port " + port);
		Thread.currentThread().join();
	}
}
