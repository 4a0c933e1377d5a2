/*
 * Stand-in for the remote golf-stats server that RemoteDatabaseAdapter calls at
 * http://www.golfstats.example/xml/... That server cannot be had, so this small HTTP server does its
 * work on its own data: accounts and rounds live in memory, and the course catalogue is read from
 * stubs/server/courses.txt (relative to the working directory, the project root). Each page answers
 * by its id parameter with the XML tags that RemoteDatabaseAdapter reads. Parameters come from the
 * query and, for a POST, from the form in its body (the app sends passwords that way).
 *
 * It listens on the loopback address; stubs/hosts maps www.golfstats.example to 127.0.0.1.
 * In a test: GolfStatsServer server = GolfStatsServer.start(80); ... server.stop();
 * Alone: java -cp <classes> com.zenbetra.stub.GolfStatsServer [port] (port 80 by default).
 */
package com.zenbetra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GolfStatsServer {

	/** The course catalogue, relative to the project root. */
	public static final String COURSES_FILE = "stubs/server/courses.txt";

	/** Hole names as addRound.php gets them ("eightteen" spelled as the app sends it). */
	private static final String[] HOLES = { "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven",
			"twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eightteen" };

	/** One tee of a course: a line of the catalogue. */
	private static class Course {
		String id, country, state, town, name, tee, rating, slope;
		String[] pars, yardages, handicaps;

		/** The same text as CourseData.getHash: name, town, state, country, rating, slope, tee, then the holes. */
		String hash() {
			StringBuilder hash = new StringBuilder();
			hash.append(name).append(town).append(state).append(country).append(rating).append(slope).append(tee);
			for (String par : pars)
				hash.append(par);
			for (String yardage : yardages)
				hash.append(yardage);
			for (String handicap : handicaps)
				hash.append(handicap);
			return hash.toString();
		}
	}

	/** A round as addRound.php stored it: 18 values of each stat. */
	private static class Round {
		String user;
		int course, day, month, year;
		int[] scores, sands, pens, chips, putts;
		boolean[] fds, girs;

		/**
		 * The same text as RoundData.getHash: scores, fairways, greens, bunkers, penalties, chips and putts,
		 * each hole's value in turn with no separators, booleans as 1/0. The app hashes a missing stat as 18
		 * zeros, which is what the adapter sends for it.
		 */
		String hash() {
			StringBuilder hash = new StringBuilder();
			append(hash, scores);
			append(hash, fds);
			append(hash, girs);
			append(hash, sands);
			append(hash, pens);
			append(hash, chips);
			append(hash, putts);
			return hash.toString();
		}

		private static void append(StringBuilder hash, int[] values) {
			for (int value : values)
				hash.append(value);
		}

		private static void append(StringBuilder hash, boolean[] values) {
			for (boolean value : values)
				hash.append(value ? 1 : 0);
		}
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final List<Course> courses;
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<Integer, Round> rounds = new LinkedHashMap<Integer, Round>();
	private int nextRound = 1;
	/** What an access log would show: the method and URL of each request, in order. */
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	private GolfStatsServer(int port) throws IOException {
		courses = loadCourses();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "golf-stats-server");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/xml/", this::handle);
	}

	/**
	 * Starts a server with no accounts or rounds and the catalogue from COURSES_FILE.
	 */
	public static GolfStatsServer start(int port) throws IOException {
		GolfStatsServer golfStats = new GolfStatsServer(port);
		golfStats.server.start();
		return golfStats;
	}

	public List<String> requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 80;
		GolfStatsServer golfStats = start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(golfStats::stop));
		System.out.println("Golf-stats stand-in on port " + port + " with " + golfStats.courses.size() + " courses; Ctrl-C stops it.");
		Thread.currentThread().join();
	}

	// Line: id|country|state|town|name|tee|rating|slope|pars|yardages|handicaps, the holes separated by spaces.
	private static List<Course> loadCourses() throws IOException {
		List<Course> list = new ArrayList<Course>();
		for (String line : Files.readAllLines(Paths.get(COURSES_FILE), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] field = line.split("\\|");
			Course course = new Course();
			course.id = field[0].trim();
			course.country = field[1].trim();
			course.state = field[2].trim();
			course.town = field[3].trim();
			course.name = field[4].trim();
			course.tee = field[5].trim();
			course.rating = field[6].trim();
			course.slope = field[7].trim();
			course.pars = field[8].trim().split("\\s+");
			course.yardages = field[9].trim().split("\\s+");
			course.handicaps = field[10].trim().split("\\s+");
			list.add(course);
		}
		return list;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring("/xml/".length());
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		// A form sent as a POST body (the app sends passwords that way) adds to the query's fields.
		query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		int status = 200;
		String body;
		try {
			body = answer(page, query);
			if (body == null) {
				status = 404;
				body = "No page " + page + " with id=" + query.get("id");
			}
		} catch (NumberFormatException e) {
			status = 400;
			body = "Not a number: " + e.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (status == 200) ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return query;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = (eq < 0) ? pair : pair.substring(0, eq);
			String value = (eq < 0) ? "" : pair.substring(eq + 1);
			query.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return query;
	}

	/** The XML answer of a page, or null for an unknown page or id. */
	private synchronized String answer(String page, Map<String, String> q) {
		String id = q.get("id");
		if (id == null)
			return null;
		switch (page) {
		case "getAccountInfo.php":
			return id.equals("test") ? testAccount(q.get("username"), q.get("password")) : null;
		case "register.php":
			return id.equals("register") ? register(q.get("username"), q.get("password")) : null;
		case "ping.php":
			return id.equals("ping") ? ping(q.get("version")) : null;
		case "addRound.php":
			return id.equals("add") ? addRound(q) : null;
		case "getRoundInfo.php":
			return roundInfo(id, q);
		case "getCourseInfo.php":
			return courseInfo(id, q);
		default:
			return null;
		}
	}

	private String testAccount(String user, String pass) {
		boolean valid = user != null && accounts.containsKey(user) && accounts.get(user).equals(pass);
		return xml("account", "result", String.valueOf(valid));
	}

	// The result text is shown to the user as it is.
	private String register(String user, String pass) {
		String result;
		if (user == null || user.trim().isEmpty() || pass == null || pass.isEmpty()) {
			result = "A username and a password are needed to create an account.";
		} else if (accounts.containsKey(user)) {
			result = "The username " + user + " is already taken.";
		} else {
			accounts.put(user, pass);
			result = "The account " + user + " has been created.";
		}
		return xml("registration", "result", result);
	}

	// A ping is answered when it carries the app's version number.
	private String ping(String version) {
		boolean valid = version != null && version.matches("\\d+");
		return xml("ping", "result", String.valueOf(valid));
	}

	private String addRound(Map<String, String> q) {
		String user = q.get("username");
		if (user == null || !accounts.containsKey(user))
			return xml("round", "error", "No account " + user);
		Round round = new Round();
		round.user = user;
		round.course = Integer.parseInt(q.get("course"));
		round.day = Integer.parseInt(q.get("day"));
		round.month = Integer.parseInt(q.get("month"));
		round.year = Integer.parseInt(q.get("year"));
		round.scores = holes(q, "S");
		round.fds = flags(holes(q, "F"));
		round.girs = flags(holes(q, "G"));
		round.sands = holes(q, "GS");
		round.pens = holes(q, "PS");
		round.chips = holes(q, "C");
		round.putts = holes(q, "P");
		int roundId = nextRound++;
		rounds.put(roundId, round);
		return xml("round", "id", String.valueOf(roundId));
	}

	private static int[] holes(Map<String, String> q, String suffix) {
		int[] values = new int[HOLES.length];
		for (int i = 0; i < HOLES.length; i++)
			values[i] = Integer.parseInt(q.get(HOLES[i] + suffix));
		return values;
	}

	// 1 is true, as the app's boolToInt sends it.
	private static boolean[] flags(int[] values) {
		boolean[] flags = new boolean[values.length];
		for (int i = 0; i < values.length; i++)
			flags[i] = values[i] != 0;
		return flags;
	}

	private String roundInfo(String id, Map<String, String> q) {
		if (id.equals("rounds")) {
			List<String> ids = new ArrayList<String>();
			for (Map.Entry<Integer, Round> entry : rounds.entrySet())
				if (entry.getValue().user.equals(q.get("username")))
					ids.add(String.valueOf(entry.getKey()));
			return xml("rounds", "round", ids);
		}
		Round round = null;
		try {
			round = rounds.get(Integer.valueOf(q.get("round")));
		} catch (NumberFormatException e) {
		}
		if (round == null)
			return id.matches("hash|lookup\\w+FromId") ? xml("round", "error", "No round " + q.get("round")) : null;
		switch (id) {
		case "hash":
			return xml("round", "hash", round.hash());
		case "lookupDateFromId":
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<date>" + element("day", "" + round.day) + element("month", "" + round.month)
					+ element("year", "" + round.year) + "</date>\n";
		case "lookupScoresFromId":
			return holesXml(round.scores);
		case "lookupFdsFromId":
			return holesXml(round.fds);
		case "lookupGirsFromId":
			return holesXml(round.girs);
		case "lookupSandsFromId":
			return holesXml(round.sands);
		case "lookupPensFromId":
			return holesXml(round.pens);
		case "lookupChipsFromId":
			return holesXml(round.chips);
		case "lookupPuttsFromId":
			return holesXml(round.putts);
		case "lookupCourseFromId":
			return xml("round", "course", String.valueOf(round.course));
		default:
			return null;
		}
	}

	private String courseInfo(String id, Map<String, String> q) {
		String state = q.get("state");
		String town = q.get("town");
		TreeSet<String> names = new TreeSet<String>();
		switch (id) {
		case "lookupCountries":
			for (Course course : courses)
				names.add(course.country);
			return xml("countries", "country", new ArrayList<String>(names));
		case "lookupStatesFromCountry":
			for (Course course : courses)
				if (course.country.equals(q.get("country")))
					names.add(course.state);
			return xml("states", "state", new ArrayList<String>(names));
		case "lookupTownsFromState":
			for (Course course : courses)
				if (course.state.equals(state))
					names.add(course.town);
			return xml("towns", "town", new ArrayList<String>(names));
		case "lookupCoursesFromTown":
			for (Course course : courses)
				if (course.state.equals(state) && course.town.equals(town))
					names.add(course.name);
			return xml("courses", "course", new ArrayList<String>(names));
		case "lookupTeesFromCourse":
			StringBuilder tees = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tees>");
			for (Course course : courses)
				if (course.state.equals(state) && course.town.equals(town) && course.name.equals(q.get("name")))
					tees.append("<tee>").append(element("id", course.id)).append(element("type", course.tee)).append("</tee>");
			return tees.append("</tees>\n").toString();
		default:
			break;
		}
		Course course = null;
		for (Course c : courses)
			if (c.id.equals(q.get("course")))
				course = c;
		if (course == null)
			return id.matches("hash|lookupLocation|lookup\\w+InfoFromId") ? xml("course", "error", "No course " + q.get("course")) : null;
		switch (id) {
		case "hash":
			return xml("course", "hash", course.hash());
		case "lookupLocation":
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<location>" + element("country", course.country) + element("state", course.state)
					+ element("town", course.town) + element("name", course.name) + element("tee", course.tee) + element("rating", course.rating)
					+ element("slope", course.slope) + "</location>\n";
		case "lookupParInfoFromId":
			return xml("holes", "hole", List.of(course.pars));
		case "lookupYardageInfoFromId":
			return xml("holes", "hole", List.of(course.yardages));
		case "lookupHandicapInfoFromId":
			return xml("holes", "hole", List.of(course.handicaps));
		default:
			return null;
		}
	}

	private static String holesXml(int[] values) {
		List<String> list = new ArrayList<String>();
		for (int value : values)
			list.add(String.valueOf(value));
		return xml("holes", "hole", list);
	}

	private static String holesXml(boolean[] values) {
		List<String> list = new ArrayList<String>();
		for (boolean value : values)
			list.add(value ? "1" : "0");
		return xml("holes", "hole", list);
	}

	private static String xml(String root, String tag, String value) {
		return xml(root, tag, List.of(value));
	}

	// A list may be empty (the root then has no children), but no element in it is: the app reads each one's first child.
	private static String xml(String root, String tag, List<String> values) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">");
		for (String value : values)
			xml.append(element(tag, value));
		return xml.append("</").append(root).append(">\n").toString();
	}

	private static String element(String tag, String value) {
		String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + text + "</" + tag + ">";
	}
}
