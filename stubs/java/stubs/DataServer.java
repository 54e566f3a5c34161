// Stand-in for the attendance data service the app posts to (POST .../ReceiveData/, root
// User_Details, optionally behind "&data="). It keeps enrolled users with their role and templates,
// punches and heartbeats in memory, decrypts every template with the private key paired with the
// app's assets/public1024.key (PrecisionEncryption's layout), matches through the matching engine
// stand-in, and answers with the codes the app switches on. It also serves an app package for the
// update check at /PBTestService/CYTADEX.apk.
// Run: java stubs.DataServer [port, default 8080] [app package to serve]
package stubs;

import com.Pelderex.Component.Encryption.AES;
import com.Pelderex.Component.Encryption.RSA;
import com.innovatrics.iengine.ansiiso.AnsiIso;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataServer {
	public static final int TEMPLATE_TAG = 0x17;
	public static final int FINGER_ID_TAG = 0x16;
	public static final int USER_ID_TAG = 0x1F;
	public static final int TIMESTAMP_TAG = 0x20;
	public static final int SESSION_ID_TAG = 0x21;
	public static final int DEVICE_MODEL_TAG = 0x29;
	public static final int DEVICE_SERIAL_TAG = 0x2A;
	private static final List<Integer> GROUP_TAGS = Arrays.asList(0x0B, 0x0C, 0x0D);

	/** An enrolled user: role "0" admin, "1" employee, and the ISO templates of the fingers. */
	public static class User {
		public final String role;
		public final List<byte[]> templates = new ArrayList<byte[]>();

		public User(String role) {
			this.role = role;
		}
	}

	public final Map<String, User> users = new ConcurrentHashMap<String, User>();
	/** Punches as "userid mode" (mode 1 IN, 2 OUT), online (flag 03) and synced (flag 06). */
	public final List<String> punches = new CopyOnWriteArrayList<String>();
	/** Device IDs of the heartbeats received (flag 10). */
	public final List<String> heartbeats = new CopyOnWriteArrayList<String>();
	private final HttpServer server;
	private final File appPackage;

	public DataServer(int port, File appPackage) throws IOException {
		this.appPackage = appPackage;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/PBTestService/biom/PBDataService/ReceiveData/", this::receive);
		server.createContext("/PBTestService/biom/PBTestService/ReceiveData/", this::receive);
		server.createContext("/PBTestService/CYTADEX.apk", this::download);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new DataServer(port, args.length > 1 ? new File(args[1]) : null);
		System.out.println("Data server stand-in listening on 127.0.0.1:" + port);
	}

	private void receive(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			reply = handle(body.startsWith("&data=") ? body.substring(6) : body);
		} catch (Exception e) {
			reply = "Return:-20";
		}
		send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange exchange) throws IOException {
		if (appPackage == null || !appPackage.isFile()) {
			send(exchange, 404, new byte[0]);
		} else {
			send(exchange, 200, Files.readAllBytes(appPackage.toPath()));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String handle(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		switch (text(root, "flag")) {
		case "01":
			return enroll(root);
		case "03":
			return verify(root);
		case "06":
			punches.add(text(root, "userId") + " " + text(root, "verifymode"));
			return "Return:5";
		case "07":
			// the offline sync codes the role as 1 admin, 2 employee
			users.putIfAbsent(text(root, "userid"), new User(text(root, "role").equals("1") ? "0" : "1"));
			return "Return:160 EmpID:" + text(root, "userid");
		case "10":
			heartbeats.add(text(root, "deviceid"));
			return "Return:10";
		default:
			return "Return:-20";
		}
	}

	private String enroll(Element root) throws Exception {
		String id = text(root, "userid");
		String role = text(root, "role");
		if (id.isEmpty() || !(role.equals("0") || role.equals("1"))) {
			return "Return:-19";
		}
		if (users.containsKey(id)) {
			return "Return:-16";
		}
		User user = new User(role);
		NodeList fingers = root.getElementsByTagName("FP");
		for (int i = 0; i < fingers.getLength(); i++) {
			String blob = fingers.item(i).getTextContent();
			if (!blob.isEmpty()) {
				byte[] template = decrypt(blob).get(TEMPLATE_TAG);
				if (template == null) {
					return "Return:-22";
				}
				user.templates.add(template);
			}
		}
		if (user.templates.isEmpty()) {
			return "Return:-22";
		}
		users.put(id, user);
		return (role.equals("0") ? "Return:1  EmpID:" : "Return:2  EmpID:") + id;
	}

	private String verify(Element root) throws Exception {
		String id = text(root, "userid");
		User user = users.get(id);
		if (user == null) {
			return "Return:-11";
		}
		if (text(root, "isadmin").equals("1") && !user.role.equals("0")) {
			return "Return:-98";
		}
		byte[] probe = decrypt(text(root, "fmr")).get(TEMPLATE_TAG);
		if (probe == null) {
			return "Return:-20";
		}
		AnsiIso engine = new AnsiIso();
		for (byte[] template : user.templates) {
			if (engine.isoVerifyMatch(probe, template, 180) > 7500) {
				punches.add(id + " " + text(root, "verifymode"));
				return "Return:3  EmpID:" + id;
			}
		}
		return "Return:-99";
	}

	private static String text(Element root, String name) {
		NodeList nodes = root.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	/**
	 * Opens a PrecisionEncryption blob: the AES session key (RSA with the stand-in private key), the
	 * AES-encrypted record and its SHA-512 hash, each behind a tag and a 2-byte length. Returns the
	 * record's fields by tag (a group's tag gives the bytes its length covers), or an empty map when
	 * the blob does not open or its hash is wrong.
	 */
	public static Map<Integer, byte[]> decrypt(String blob) throws Exception {
		Map<Integer, byte[]> fields = new HashMap<Integer, byte[]>();
		byte[] data = Base64.getDecoder().decode(blob);
		Map<Integer, byte[]> parts = new HashMap<Integer, byte[]>();
		for (int p = 2; p + 3 <= data.length; ) {
			int length = ((data[p + 1] & 0xFF) << 8) | (data[p + 2] & 0xFF);
			parts.put((int) data[p], Arrays.copyOfRange(data, p + 3, p + 3 + length));
			p += 3 + length;
		}
		byte[] key = new RSA().RSADecrypt(privateKey(), parts.get(1));
		if (key == null) {
			return fields;
		}
		byte[] record = new AES().AESDecrypt(key, key.length, parts.get(2));
		if (record == null || !Arrays.equals(MessageDigest.getInstance("SHA-512").digest(record), parts.get(3))) {
			return fields;
		}
		for (int p = 0; p + 3 <= record.length; ) {
			int tag = record[p] & 0xFF;
			int length = ((record[p + 1] & 0xFF) << 8) | (record[p + 2] & 0xFF);
			fields.put(tag, Arrays.copyOfRange(record, p + 3, p + 3 + length));
			// a group's own fields follow its header, inside its length
			p += GROUP_TAGS.contains(tag) ? 3 : 3 + length;
		}
		return fields;
	}

	/** The DER private key paired with the app's assets/public1024.key. */
	public static byte[] privateKey() throws IOException {
		try (InputStream in = DataServer.class.getClassLoader().getResourceAsStream("data1024.key")) {
			return pemBody(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
		}
	}

	/** The DER bytes of a PEM file, past its comment and BEGIN/END lines. */
	public static byte[] pemBody(String pem) {
		StringBuilder body = new StringBuilder();
		for (String line : pem.split("\n")) {
			if (!line.startsWith("#") && !line.startsWith("-----")) {
				body.append(line.trim());
			}
		}
		return Base64.getDecoder().decode(body.toString());
	}
}
