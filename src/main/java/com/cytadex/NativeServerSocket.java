/*
 * Runs a TCP server that handles one client at a time on its own thread: it reads a single UTF
 * string from each client, keeps it for other threads to poll, and sends back an acknowledgment.
 * The constructor binds the port and starts the listener thread itself, so listening begins as
 * soon as the object exists. stop() closes the socket, which makes the blocked accept throw and
 * ends the loop. The fields are volatile because the listener thread writes them while other
 * threads read them.
 */
package com.cytadex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class NativeServerSocket implements IServerSocket, Runnable {

	private ServerSocket serverSocket;
	/**
	 * Holds only the latest client's message, since each new client overwrites it; it stays null
	 * until the first message is read.
	 */
	private volatile String clientData;
	private volatile boolean isStarted = false;
	private volatile boolean isClientConnected = false;
	private final int port;

	public NativeServerSocket(int port) throws IOException {
		this.port = port;

		serverSocket = new ServerSocket(port);
		isStarted = true;
		new Thread(this).start();

		System.out.println("Server Socket created");
	}

	public NativeServerSocket() throws IOException {
		// Uses port 8888 when no port is given.
		this(8888);
	}

	public String getClientData() {
		return clientData;
	}

	public boolean isStarted() {
		return isStarted;
	}

	public void stop() {
		try {
			serverSocket.close();
			isStarted = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {

		try {

			System.out.println("Server Socket starts listening ip"
					+ serverSocket.getLocalSocketAddress() + "port"
					+ serverSocket.getLocalPort());

			while (true) {
				System.out.println("Server Socket starts listening ip"
						+ serverSocket.getLocalSocketAddress() + "port"
						+ serverSocket.getLocalPort());

				serverSocket.getLocalPort();
				// Blocks until a client connects; after stop() closes the socket this throws, and
				// the outer catch ends the loop.
				Socket server = serverSocket.accept();
				isClientConnected = true;

				try {
				DataInputStream in = new DataInputStream(
						server.getInputStream());
				// Expects a two-byte length prefix followed by modified UTF-8, as written by
				// DataOutputStream.writeUTF on the client side.
				clientData = in.readUTF();
				System.out.println("Client data is " + clientData);

				DataOutputStream out = new DataOutputStream(
						server.getOutputStream());
				out.writeUTF("thank you" + serverSocket.getLocalSocketAddress());
				} catch (IOException e) {
					// this client failed: drop it and go on listening
				}
				server.close();
				isClientConnected = false;
			}

		} catch (Exception e) {
			// socket closed: stop listening
		}
	}

	public boolean isClientConnected() {
		return isClientConnected;
	}

}
