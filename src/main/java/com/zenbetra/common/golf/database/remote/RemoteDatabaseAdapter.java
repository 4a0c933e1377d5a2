/*
 * Talks to a remote golf statistics web service. Each public method builds a URL from one of the
 * fixed endpoint constants plus query parameters, sends it through a shared HttpClient, parses the
 * XML reply into a DOM and returns the text of named elements as a list or a map. registerAccount
 * and testAccount send the password as a POST form field, and every other request is a GET. The
 * client, scheme registry and parameters are static: until an instance is built, the client is a
 * plain DefaultHttpClient, and each construction replaces all three for every instance in the
 * process. A reply with a status other than 200 surfaces as HttpResponseException, and network and
 * parse failures propagate through the declared Exception.
 */
package com.zenbetra.common.golf.database.remote;

import com.zenbetra.common.data.ApplicationData;
import com.zenbetra.common.util.Utilities;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteDatabaseAdapter {

	/**
	 * Shared with createManager. The constructor fills both fields before it builds the connection
	 * manager, and each new instance overwrites them.
	 */
	private static HttpParams defaultParameters = null;
	private static SchemeRegistry supportedSchemes = null;

	private static final String url = "http://www.golfstats.example/";
	/** URLs to access information **/
	private static final String testAccount = "http://www.golfstats.example/xml/getAccountInfo.php?id=test";
	/**
	 * Each endpoint already carries its '?id=' selector, so every lookup appends its further
	 * parameters starting with '&' rather than '?'.
	 */
	private static final String ping = "http://www.golfstats.example/xml/ping.php?id=ping";
	private static final String register = "http://www.golfstats.example/xml/register.php?id=register";
	/**
	 * The rounds list is keyed by an encoded username. The per-round lookups that follow take the
	 * round's remote id, appended raw as a 'round' parameter.
	 */
	private static final String lookupRounds = "http://www.golfstats.example/xml/getRoundInfo.php?id=rounds";
	private static final String lookupRoundHash = "http://www.golfstats.example/xml/getRoundInfo.php?id=hash";
	private static final String lookupDateForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupDateFromId";
	private static final String lookupScoresForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupScoresFromId";
	private static final String lookupFdsForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupFdsFromId";
	private static final String lookupGirsForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupGirsFromId";
	private static final String lookupSandsForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupSandsFromId";
	private static final String lookupPensForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupPensFromId";
	private static final String lookupChipsForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupChipsFromId";
	private static final String lookupPuttsForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupPuttsFromId";
	private static final String lookupCourseForRound = "http://www.golfstats.example/xml/getRoundInfo.php?id=lookupCourseFromId";
	/**
	 * The id-based course lookups (location, hash, par, yardage, handicap) take a 'course'
	 * parameter. Countries, states, towns, courses and tees are looked up by name, with each name
	 * encoded.
	 */
	private static final String lookupLocationInfoFromId = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupLocation";
	private static final String lookupCourseHash = "http://www.golfstats.example/xml/getCourseInfo.php?id=hash";
	private static final String lookupCountries = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupCountries";
	private static final String lookupStates = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupStatesFromCountry";
	private static final String lookupTownsFromState = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupTownsFromState";
	private static final String lookupCoursesFromTown = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupCoursesFromTown";
	private static final String lookupTeesFromCourse = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupTeesFromCourse";
	private static final String lookupParInfoFromId = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupParInfoFromId";
	private static final String lookupYardageInfoFromId = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupYardageInfoFromId";
	private static final String lookupHandicapInfoFromId = "http://www.golfstats.example/xml/getCourseInfo.php?id=lookupHandicapInfoFromId";
	
	/** URLs to add information **/
	private static final String addRound = "http://www.golfstats.example/xml/addRound.php?id=add";

	/**
	 * Used for every request. It starts as a client with default settings and is swapped for a
	 * pooled client each time the constructor runs.
	 */
	private static HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Built once when the class loads, from the application name and version, and set as the
	 * User-Agent header on each request in requestXml.
	 */
	private static String userAgent = "Apache-HttpClient/UNAVAILABLE (" + ApplicationData.getName() + " " + ApplicationData.getVersion() + ")";

	/**
	 * Rebuilds the shared scheme registry, parameters and client. Because all three are static,
	 * creating a second adapter also replaces the client the first one is using.
	 */
	public RemoteDatabaseAdapter() {
		supportedSchemes = new SchemeRegistry();

		// Register the "http" protocol scheme, it is required
		// by the default operator to look up socket factories.
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// The parameters must be assigned before createManager is called below, because the
		// manager reads this static field rather than taking it as an argument.
		defaultParameters = new BasicHttpParams();
		// Caps the pool at 100 open connections in total across all routes.
		ConnManagerParams.setMaxTotalConnections(defaultParameters, 100);
		// A request that cannot obtain a pooled connection within 1000 milliseconds fails with a
		// timeout exception instead of waiting indefinitely.
		ConnManagerParams.setTimeout(defaultParameters, 1000);
		// The same parameter object configures both the connection manager and the client.
		httpClient = new DefaultHttpClient(RemoteDatabaseAdapter.createManager(), defaultParameters);
	}

	/**
	 * Reads both static fields, so it is only meaningful after the constructor has assigned them.
	 * The resulting thread-safe manager lets several threads share one client.
	 */
	private static final ClientConnectionManager createManager() {
		return new ThreadSafeClientConnManager(defaultParameters, supportedSchemes);
	}

	/**
	 * Flattens one round into the fixed per-hole text values the add script expects, and returns
	 * the texts of the id elements in the reply. Each map is keyed by hole number 1 to 18, so keys
	 * outside that range are never read. A null map, a missing hole or a hole mapped to null all
	 * send "0". For example, scores {1=4, 2=5} give oneS "4", twoS "5" and "0" for holes three to
	 * eighteen.
	 */
	public ArrayList<String> addRound(String username, int courseId, long dateTime, HashMap<Integer, Integer> scores, HashMap<Integer, Boolean> fds, HashMap<Integer, Boolean> girs, HashMap<Integer, Integer> sands, HashMap<Integer, Integer> penalties, HashMap<Integer, Integer> chips, HashMap<Integer, Integer> putts) throws Exception {
		// Calendar.getInstance uses the default time zone, so the day, month and year sent are the
		// local calendar date of dateTime, which can differ from the UTC date near midnight.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateTime);
		int day = cal.get(Calendar.DATE);
		// Calendar.MONTH counts from zero, so the +1 turns March, stored as 2, into 3.
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);

		// Stroke counts per hole. Each starts at "0", so a hole the caller left out still yields a
		// parameter and the server always receives all eighteen.
		String oneS = "0";
		String twoS = "0";
		String threeS = "0";
		String fourS = "0";
		String fiveS = "0";
		String sixS = "0";
		String sevenS = "0";
		String eightS = "0";
		String nineS = "0";
		String tenS = "0";
		String elevenS = "0";
		String twelveS = "0";
		String thirteenS = "0";
		String fourteenS = "0";
		String fifteenS = "0";
		String sixteenS = "0";
		String seventeenS = "0";
		String eightteenS = "0";
		// Each hole calls get twice, once to test and once to convert, so a key mapped to null is
		// treated the same as a key that is absent.
		if (scores != null) {
			if (scores.get(1) != null)
				oneS = String.valueOf(scores.get(1));
			if (scores.get(2) != null)
				twoS = String.valueOf(scores.get(2));
			if (scores.get(3) != null)
				threeS = String.valueOf(scores.get(3));
			if (scores.get(4) != null)
				fourS = String.valueOf(scores.get(4));
			if (scores.get(5) != null)
				fiveS = String.valueOf(scores.get(5));
			if (scores.get(6) != null)
				sixS = String.valueOf(scores.get(6));
			if (scores.get(7) != null)
				sevenS = String.valueOf(scores.get(7));
			if (scores.get(8) != null)
				eightS = String.valueOf(scores.get(8));
			if (scores.get(9) != null)
				nineS = String.valueOf(scores.get(9));
			if (scores.get(10) != null)
				tenS = String.valueOf(scores.get(10));
			if (scores.get(11) != null)
				elevenS = String.valueOf(scores.get(11));
			if (scores.get(12) != null)
				twelveS = String.valueOf(scores.get(12));
			if (scores.get(13) != null)
				thirteenS = String.valueOf(scores.get(13));
			if (scores.get(14) != null)
				fourteenS = String.valueOf(scores.get(14));
			if (scores.get(15) != null)
				fifteenS = String.valueOf(scores.get(15));
			if (scores.get(16) != null)
				sixteenS = String.valueOf(scores.get(16));
			if (scores.get(17) != null)
				seventeenS = String.valueOf(scores.get(17));
			if (scores.get(18) != null)
				eightteenS = String.valueOf(scores.get(18));
		}

		// Per-hole flags from the fds map. Unlike the count maps, these Boolean values pass
		// through Utilities.boolToInt before being concatenated to text, instead of going through
		// String.valueOf.
		String oneF = "0";
		String twoF = "0";
		String threeF = "0";
		String fourF = "0";
		String fiveF = "0";
		String sixF = "0";
		String sevenF = "0";
		String eightF = "0";
		String nineF = "0";
		String tenF = "0";
		String elevenF = "0";
		String twelveF = "0";
		String thirteenF = "0";
		String fourteenF = "0";
		String fifteenF = "0";
		String sixteenF = "0";
		String seventeenF = "0";
		String eightteenF = "0";
		if (fds != null) {
			if (fds.get(1) != null)
				oneF = "" + Utilities.boolToInt(fds.get(1));
			if (fds.get(2) != null)
				twoF = "" + Utilities.boolToInt(fds.get(2));
			if (fds.get(3) != null)
				threeF = "" + Utilities.boolToInt(fds.get(3));
			if (fds.get(4) != null)
				fourF = "" + Utilities.boolToInt(fds.get(4));
			if (fds.get(5) != null)
				fiveF = "" + Utilities.boolToInt(fds.get(5));
			if (fds.get(6) != null)
				sixF = "" + Utilities.boolToInt(fds.get(6));
			if (fds.get(7) != null)
				sevenF = "" + Utilities.boolToInt(fds.get(7));
			if (fds.get(8) != null)
				eightF = "" + Utilities.boolToInt(fds.get(8));
			if (fds.get(9) != null)
				nineF = "" + Utilities.boolToInt(fds.get(9));
			if (fds.get(10) != null)
				tenF = "" + Utilities.boolToInt(fds.get(10));
			if (fds.get(11) != null)
				elevenF = "" + Utilities.boolToInt(fds.get(11));
			if (fds.get(12) != null)
				twelveF = "" + Utilities.boolToInt(fds.get(12));
			if (fds.get(13) != null)
				thirteenF = "" + Utilities.boolToInt(fds.get(13));
			if (fds.get(14) != null)
				fourteenF = "" + Utilities.boolToInt(fds.get(14));
			if (fds.get(15) != null)
				fifteenF = "" + Utilities.boolToInt(fds.get(15));
			if (fds.get(16) != null)
				sixteenF = "" + Utilities.boolToInt(fds.get(16));
			if (fds.get(17) != null)
				seventeenF = "" + Utilities.boolToInt(fds.get(17));
			if (fds.get(18) != null)
				eightteenF = "" + Utilities.boolToInt(fds.get(18));
		}

		// Same Boolean handling as the F values, applied to the girs map and sent in the
		// G-suffixed parameters.
		String oneG = "0";
		String twoG = "0";
		String threeG = "0";
		String fourG = "0";
		String fiveG = "0";
		String sixG = "0";
		String sevenG = "0";
		String eightG = "0";
		String nineG = "0";
		String tenG = "0";
		String elevenG = "0";
		String twelveG = "0";
		String thirteenG = "0";
		String fourteenG = "0";
		String fifteenG = "0";
		String sixteenG = "0";
		String seventeenG = "0";
		String eightteenG = "0";
		if (girs != null) {
			if (girs.get(1) != null)
				oneG = "" + Utilities.boolToInt(girs.get(1));
			if (girs.get(2) != null)
				twoG = "" + Utilities.boolToInt(girs.get(2));
			if (girs.get(3) != null)
				threeG = "" + Utilities.boolToInt(girs.get(3));
			if (girs.get(4) != null)
				fourG = "" + Utilities.boolToInt(girs.get(4));
			if (girs.get(5) != null)
				fiveG = "" + Utilities.boolToInt(girs.get(5));
			if (girs.get(6) != null)
				sixG = "" + Utilities.boolToInt(girs.get(6));
			if (girs.get(7) != null)
				sevenG = "" + Utilities.boolToInt(girs.get(7));
			if (girs.get(8) != null)
				eightG = "" + Utilities.boolToInt(girs.get(8));
			if (girs.get(9) != null)
				nineG = "" + Utilities.boolToInt(girs.get(9));
			if (girs.get(10) != null)
				tenG = "" + Utilities.boolToInt(girs.get(10));
			if (girs.get(11) != null)
				elevenG = "" + Utilities.boolToInt(girs.get(11));
			if (girs.get(12) != null)
				twelveG = "" + Utilities.boolToInt(girs.get(12));
			if (girs.get(13) != null)
				thirteenG = "" + Utilities.boolToInt(girs.get(13));
			if (girs.get(14) != null)
				fourteenG = "" + Utilities.boolToInt(girs.get(14));
			if (girs.get(15) != null)
				fifteenG = "" + Utilities.boolToInt(girs.get(15));
			if (girs.get(16) != null)
				sixteenG = "" + Utilities.boolToInt(girs.get(16));
			if (girs.get(17) != null)
				seventeenG = "" + Utilities.boolToInt(girs.get(17));
			if (girs.get(18) != null)
				eightteenG = "" + Utilities.boolToInt(girs.get(18));
		}

		// Counts from the sands map, sent in the GS-suffixed parameters with the same "0" default
		// for absent holes.
		String oneGS = "0";
		String twoGS = "0";
		String threeGS = "0";
		String fourGS = "0";
		String fiveGS = "0";
		String sixGS = "0";
		String sevenGS = "0";
		String eightGS = "0";
		String nineGS = "0";
		String tenGS = "0";
		String elevenGS = "0";
		String twelveGS = "0";
		String thirteenGS = "0";
		String fourteenGS = "0";
		String fifteenGS = "0";
		String sixteenGS = "0";
		String seventeenGS = "0";
		String eightteenGS = "0";
		if (sands != null) {
			if (sands.get(1) != null)
				oneGS = String.valueOf(sands.get(1));
			if (sands.get(2) != null)
				twoGS = String.valueOf(sands.get(2));
			if (sands.get(3) != null)
				threeGS = String.valueOf(sands.get(3));
			if (sands.get(4) != null)
				fourGS = String.valueOf(sands.get(4));
			if (sands.get(5) != null)
				fiveGS = String.valueOf(sands.get(5));
			if (sands.get(6) != null)
				sixGS = String.valueOf(sands.get(6));
			if (sands.get(7) != null)
				sevenGS = String.valueOf(sands.get(7));
			if (sands.get(8) != null)
				eightGS = String.valueOf(sands.get(8));
			if (sands.get(9) != null)
				nineGS = String.valueOf(sands.get(9));
			if (sands.get(10) != null)
				tenGS = String.valueOf(sands.get(10));
			if (sands.get(11) != null)
				elevenGS = String.valueOf(sands.get(11));
			if (sands.get(12) != null)
				twelveGS = String.valueOf(sands.get(12));
			if (sands.get(13) != null)
				thirteenGS = String.valueOf(sands.get(13));
			if (sands.get(14) != null)
				fourteenGS = String.valueOf(sands.get(14));
			if (sands.get(15) != null)
				fifteenGS = String.valueOf(sands.get(15));
			if (sands.get(16) != null)
				sixteenGS = String.valueOf(sands.get(16));
			if (sands.get(17) != null)
				seventeenGS = String.valueOf(sands.get(17));
			if (sands.get(18) != null)
				eightteenGS = String.valueOf(sands.get(18));
		}

		// Counts from the penalties map, sent in the PS-suffixed parameters with the same "0"
		// default.
		String onePS = "0";
		String twoPS = "0";
		String threePS = "0";
		String fourPS = "0";
		String fivePS = "0";
		String sixPS = "0";
		String sevenPS = "0";
		String eightPS = "0";
		String ninePS = "0";
		String tenPS = "0";
		String elevenPS = "0";
		String twelvePS = "0";
		String thirteenPS = "0";
		String fourteenPS = "0";
		String fifteenPS = "0";
		String sixteenPS = "0";
		String seventeenPS = "0";
		String eightteenPS = "0";
		if (penalties != null) {
			if (penalties.get(1) != null)
				onePS = String.valueOf(penalties.get(1));
			if (penalties.get(2) != null)
				twoPS = String.valueOf(penalties.get(2));
			if (penalties.get(3) != null)
				threePS = String.valueOf(penalties.get(3));
			if (penalties.get(4) != null)
				fourPS = String.valueOf(penalties.get(4));
			if (penalties.get(5) != null)
				fivePS = String.valueOf(penalties.get(5));
			if (penalties.get(6) != null)
				sixPS = String.valueOf(penalties.get(6));
			if (penalties.get(7) != null)
				sevenPS = String.valueOf(penalties.get(7));
			if (penalties.get(8) != null)
				eightPS = String.valueOf(penalties.get(8));
			if (penalties.get(9) != null)
				ninePS = String.valueOf(penalties.get(9));
			if (penalties.get(10) != null)
				tenPS = String.valueOf(penalties.get(10));
			if (penalties.get(11) != null)
				elevenPS = String.valueOf(penalties.get(11));
			if (penalties.get(12) != null)
				twelvePS = String.valueOf(penalties.get(12));
			if (penalties.get(13) != null)
				thirteenPS = String.valueOf(penalties.get(13));
			if (penalties.get(14) != null)
				fourteenPS = String.valueOf(penalties.get(14));
			if (penalties.get(15) != null)
				fifteenPS = String.valueOf(penalties.get(15));
			if (penalties.get(16) != null)
				sixteenPS = String.valueOf(penalties.get(16));
			if (penalties.get(17) != null)
				seventeenPS = String.valueOf(penalties.get(17));
			if (penalties.get(18) != null)
				eightteenPS = String.valueOf(penalties.get(18));
		}

		// Counts from the chips map, sent in the C-suffixed parameters with the same "0" default.
		String oneC = "0";
		String twoC = "0";
		String threeC = "0";
		String fourC = "0";
		String fiveC = "0";
		String sixC = "0";
		String sevenC = "0";
		String eightC = "0";
		String nineC = "0";
		String tenC = "0";
		String elevenC = "0";
		String twelveC = "0";
		String thirteenC = "0";
		String fourteenC = "0";
		String fifteenC = "0";
		String sixteenC = "0";
		String seventeenC = "0";
		String eightteenC = "0";
		if (chips != null) {
			if (chips.get(1) != null)
				oneC = String.valueOf(chips.get(1));
			if (chips.get(2) != null)
				twoC = String.valueOf(chips.get(2));
			if (chips.get(3) != null)
				threeC = String.valueOf(chips.get(3));
			if (chips.get(4) != null)
				fourC = String.valueOf(chips.get(4));
			if (chips.get(5) != null)
				fiveC = String.valueOf(chips.get(5));
			if (chips.get(6) != null)
				sixC = String.valueOf(chips.get(6));
			if (chips.get(7) != null)
				sevenC = String.valueOf(chips.get(7));
			if (chips.get(8) != null)
				eightC = String.valueOf(chips.get(8));
			if (chips.get(9) != null)
				nineC = String.valueOf(chips.get(9));
			if (chips.get(10) != null)
				tenC = String.valueOf(chips.get(10));
			if (chips.get(11) != null)
				elevenC = String.valueOf(chips.get(11));
			if (chips.get(12) != null)
				twelveC = String.valueOf(chips.get(12));
			if (chips.get(13) != null)
				thirteenC = String.valueOf(chips.get(13));
			if (chips.get(14) != null)
				fourteenC = String.valueOf(chips.get(14));
			if (chips.get(15) != null)
				fifteenC = String.valueOf(chips.get(15));
			if (chips.get(16) != null)
				sixteenC = String.valueOf(chips.get(16));
			if (chips.get(17) != null)
				seventeenC = String.valueOf(chips.get(17));
			if (chips.get(18) != null)
				eightteenC = String.valueOf(chips.get(18));
		}

		// Counts from the putts map, sent in the P-suffixed parameters. This is the last category
		// in the query order.
		String oneP = "0";
		String twoP = "0";
		String threeP = "0";
		String fourP = "0";
		String fiveP = "0";
		String sixP = "0";
		String sevenP = "0";
		String eightP = "0";
		String nineP = "0";
		String tenP = "0";
		String elevenP = "0";
		String twelveP = "0";
		String thirteenP = "0";
		String fourteenP = "0";
		String fifteenP = "0";
		String sixteenP = "0";
		String seventeenP = "0";
		String eightteenP = "0";
		if (putts != null) {
			if (putts.get(1) != null)
				oneP = String.valueOf(putts.get(1));
			if (putts.get(2) != null)
				twoP = String.valueOf(putts.get(2));
			if (putts.get(3) != null)
				threeP = String.valueOf(putts.get(3));
			if (putts.get(4) != null)
				fourP = String.valueOf(putts.get(4));
			if (putts.get(5) != null)
				fiveP = String.valueOf(putts.get(5));
			if (putts.get(6) != null)
				sixP = String.valueOf(putts.get(6));
			if (putts.get(7) != null)
				sevenP = String.valueOf(putts.get(7));
			if (putts.get(8) != null)
				eightP = String.valueOf(putts.get(8));
			if (putts.get(9) != null)
				nineP = String.valueOf(putts.get(9));
			if (putts.get(10) != null)
				tenP = String.valueOf(putts.get(10));
			if (putts.get(11) != null)
				elevenP = String.valueOf(putts.get(11));
			if (putts.get(12) != null)
				twelveP = String.valueOf(putts.get(12));
			if (putts.get(13) != null)
				thirteenP = String.valueOf(putts.get(13));
			if (putts.get(14) != null)
				fourteenP = String.valueOf(putts.get(14));
			if (putts.get(15) != null)
				fifteenP = String.valueOf(putts.get(15));
			if (putts.get(16) != null)
				sixteenP = String.valueOf(putts.get(16));
			if (putts.get(17) != null)
				seventeenP = String.valueOf(putts.get(17));
			if (putts.get(18) != null)
				eightteenP = String.valueOf(putts.get(18));
		}

		// Remote id of the added round
		return this.addRound(username, "" + courseId, "" + day, "" + month, "" + year, oneS, twoS, threeS, fourS, fiveS, sixS, sevenS, eightS, nineS, tenS, elevenS, twelveS, thirteenS, fourteenS, fifteenS, sixteenS, seventeenS, eightteenS, oneF, twoF, threeF, fourF, fiveF, sixF, sevenF, eightF, nineF, tenF, elevenF, twelveF, thirteenF, fourteenF, fifteenF, sixteenF, seventeenF, eightteenF, oneG, twoG, threeG, fourG, fiveG, sixG, sevenG, eightG, nineG, tenG, elevenG, twelveG, thirteenG, fourteenG, fifteenG, sixteenG, seventeenG, eightteenG, oneGS, twoGS, threeGS, fourGS, fiveGS, sixGS, sevenGS, eightGS, nineGS, tenGS, elevenGS, twelveGS, thirteenGS, fourteenGS, fifteenGS, sixteenGS, seventeenGS, eightteenGS, onePS, twoPS, threePS, fourPS, fivePS, sixPS, sevenPS, eightPS, ninePS, tenPS, elevenPS, twelvePS, thirteenPS, fourteenPS, fifteenPS, sixteenPS, seventeenPS, eightteenPS, oneC, twoC, threeC, fourC, fiveC, sixC, sevenC, eightC, nineC, tenC, elevenC, twelveC, thirteenC, fourteenC, fifteenC, sixteenC, seventeenC, eightteenC, oneP, twoP, threeP, fourP, fiveP, sixP, sevenP, eightP, nineP, tenP, elevenP, twelveP, thirteenP, fourteenP, fifteenP, sixteenP, seventeenP, eightteenP);
	}

	/**
	 * Concatenates every value into one query string that begins with '&', because the addRound
	 * endpoint already holds '?id=add'. The order is username, course, day, month, year, then
	 * eighteen holes for each of S, F, G, GS, PS, C and P, which gives 131 parameters. Only the
	 * username goes through encode. The other values come from numbers in the public overload and
	 * are appended unchanged.
	 */
	private ArrayList<String> addRound(String username, String course, String day, String month, String year, String oneS, String twoS, String threeS, String fourS, String fiveS, String sixS, String sevenS, String eightS, String nineS, String tenS, String elevenS, String twelveS, String thirteenS, String fourteenS, String fifteenS, String sixteenS, String seventeenS, String eightteenS, String oneF, String twoF, String threeF, String fourF, String fiveF, String sixF, String sevenF, String eightF, String nineF, String tenF, String elevenF, String twelveF, String thirteenF, String fourteenF, String fifteenF, String sixteenF, String seventeenF, String eightteenF, String oneG, String twoG, String threeG, String fourG, String fiveG, String sixG, String sevenG, String eightG, String nineG, String tenG, String elevenG, String twelveG, String thirteenG, String fourteenG, String fifteenG, String sixteenG, String seventeenG, String eightteenG, String oneGS, String twoGS, String threeGS, String fourGS, String fiveGS, String sixGS, String sevenGS, String eightGS, String nineGS, String tenGS, String elevenGS, String twelveGS, String thirteenGS, String fourteenGS, String fifteenGS, String sixteenGS, String seventeenGS, String eightteenGS, String onePS, String twoPS, String threePS, String fourPS, String fivePS, String sixPS, String sevenPS, String eightPS, String ninePS, String tenPS, String elevenPS, String twelvePS, String thirteenPS, String fourteenPS, String fifteenPS, String sixteenPS, String seventeenPS, String eightteenPS, String oneC, String twoC, String threeC, String fourC, String fiveC, String sixC, String sevenC, String eightC, String nineC, String tenC, String elevenC, String twelveC, String thirteenC, String fourteenC, String fifteenC, String sixteenC, String seventeenC, String eightteenC, String oneP, String twoP, String threeP, String fourP, String fiveP, String sixP, String sevenP, String eightP, String nineP, String tenP, String elevenP, String twelveP, String thirteenP, String fourteenP, String fifteenP, String sixteenP, String seventeenP, String eightteenP) throws Exception {
		String query = "";
		query += "&username=" + encode(username);
		// course is appended without encoding, which relies on it being the decimal text of an
		// int, as the public overload supplies.
		query += "&course=" + course;
		// Worked example: a round on the fifth of March yields "&day=5&month=3" followed by
		// "&year=" and the four-digit year from the Calendar.
		query += "&day=" + day + "&month=" + month + "&year=" + year;
		query += "&oneS=" + oneS + "&twoS=" + twoS + "&threeS=" + threeS;
		query += "&fourS=" + fourS + "&fiveS=" + fiveS + "&sixS=" + sixS;
		query += "&sevenS=" + sevenS + "&eightS=" + eightS + "&nineS=" + nineS;
		query += "&tenS=" + tenS + "&elevenS=" + elevenS + "&twelveS=" + twelveS;
		query += "&thirteenS=" + thirteenS + "&fourteenS=" + fourteenS + "&fifteenS=" + fifteenS;
		query += "&sixteenS=" + sixteenS + "&seventeenS=" + seventeenS + "&eightteenS=" + eightteenS;

		query += "&oneF=" + oneF + "&twoF=" + twoF + "&threeF=" + threeF;
		query += "&fourF=" + fourF + "&fiveF=" + fiveF + "&sixF=" + sixF;
		query += "&sevenF=" + sevenF + "&eightF=" + eightF + "&nineF=" + nineF;
		query += "&tenF=" + tenF + "&elevenF=" + elevenF + "&twelveF=" + twelveF;
		query += "&thirteenF=" + thirteenF + "&fourteenF=" + fourteenF + "&fifteenF=" + fifteenF;
		query += "&sixteenF=" + sixteenF + "&seventeenF=" + seventeenF + "&eightteenF=" + eightteenF;

		query += "&oneG=" + oneG + "&twoG=" + twoG + "&threeG=" + threeG;
		query += "&fourG=" + fourG + "&fiveG=" + fiveG + "&sixG=" + sixG;
		query += "&sevenG=" + sevenG + "&eightG=" + eightG + "&nineG=" + nineG;
		query += "&tenG=" + tenG + "&elevenG=" + elevenG + "&twelveG=" + twelveG;
		query += "&thirteenG=" + thirteenG + "&fourteenG=" + fourteenG + "&fifteenG=" + fifteenG;
		query += "&sixteenG=" + sixteenG + "&seventeenG=" + seventeenG + "&eightteenG=" + eightteenG;

		query += "&oneGS=" + oneGS + "&twoGS=" + twoGS + "&threeGS=" + threeGS;
		query += "&fourGS=" + fourGS + "&fiveGS=" + fiveGS + "&sixGS=" + sixGS;
		query += "&sevenGS=" + sevenGS + "&eightGS=" + eightGS + "&nineGS=" + nineGS;
		query += "&tenGS=" + tenGS + "&elevenGS=" + elevenGS + "&twelveGS=" + twelveGS;
		query += "&thirteenGS=" + thirteenGS + "&fourteenGS=" + fourteenGS + "&fifteenGS=" + fifteenGS;
		query += "&sixteenGS=" + sixteenGS + "&seventeenGS=" + seventeenGS + "&eightteenGS=" + eightteenGS;

		query += "&onePS=" + onePS + "&twoPS=" + twoPS + "&threePS=" + threePS;
		query += "&fourPS=" + fourPS + "&fivePS=" + fivePS + "&sixPS=" + sixPS;
		query += "&sevenPS=" + sevenPS + "&eightPS=" + eightPS + "&ninePS=" + ninePS;
		query += "&tenPS=" + tenPS + "&elevenPS=" + elevenPS + "&twelvePS=" + twelvePS;
		query += "&thirteenPS=" + thirteenPS + "&fourteenPS=" + fourteenPS + "&fifteenPS=" + fifteenPS;
		query += "&sixteenPS=" + sixteenPS + "&seventeenPS=" + seventeenPS + "&eightteenPS=" + eightteenPS;

		query += "&oneC=" + oneC + "&twoC=" + twoC + "&threeC=" + threeC;
		query += "&fourC=" + fourC + "&fiveC=" + fiveC + "&sixC=" + sixC;
		query += "&sevenC=" + sevenC + "&eightC=" + eightC + "&nineC=" + nineC;
		query += "&tenC=" + tenC + "&elevenC=" + elevenC + "&twelveC=" + twelveC;
		query += "&thirteenC=" + thirteenC + "&fourteenC=" + fourteenC + "&fifteenC=" + fifteenC;
		query += "&sixteenC=" + sixteenC + "&seventeenC=" + seventeenC + "&eightteenC=" + eightteenC;

		query += "&oneP=" + oneP + "&twoP=" + twoP + "&threeP=" + threeP;
		query += "&fourP=" + fourP + "&fiveP=" + fiveP + "&sixP=" + sixP;
		query += "&sevenP=" + sevenP + "&eightP=" + eightP + "&nineP=" + nineP;
		query += "&tenP=" + tenP + "&elevenP=" + elevenP + "&twelveP=" + twelveP;
		query += "&thirteenP=" + thirteenP + "&fourteenP=" + fourteenP + "&fifteenP=" + fifteenP;
		query += "&sixteenP=" + sixteenP + "&seventeenP=" + seventeenP + "&eightteenP=" + eightteenP;

		// The whole query travels in the URL of a GET request, because addRoundsInfo goes through
		// the one-argument requestXml.
		Document document = this.addRoundsInfo(query);
		// Read the id assigned to the round.
		return RemoteDatabaseAdapter.getArrayFromXml(document, "id");
	}

	/**
	 * Plain concatenation, so params must already start with '&' to extend the existing query.
	 */
	private Document addRoundsInfo(String params) throws Exception {
		return this.requestXml(addRound + params);
	}

	/**
	 * Returns the text of every hash element in the reply for the course with this remote id. An
	 * absent hash element gives an empty list.
	 */
	public ArrayList<String> getCourseHashArray(String remoteId) throws Exception {
		Document document = this.getCourseHash(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hash");
	}

	private Document getCourseHash(String remoteId) throws Exception {
		return this.requestXml(lookupCourseHash + "&course=" + remoteId);
	}

	/**
	 * Returns the raw texts of the result elements for the caller to interpret. Unlike
	 * testAccount, no Boolean conversion happens here.
	 */
	public ArrayList<String> registerAccount(String user, String pass) throws Exception {
		Document document = this.getRegistrationInfo(user, pass);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "result");
	}

	private Document getRegistrationInfo(String user, String pass) throws Exception {
		// The username is encoded into the URL, and the password goes through the two-argument
		// requestXml as a POST form field.
		return this.requestXml(register + "&username=" + encode(user), pass);
	}

	/**
	 * Looks up the course recorded for a round. The remote id is appended to the URL without
	 * encoding.
	 */
	public ArrayList<String> getRoundCourseArray(String remoteId) throws Exception {
		Document document = this.getRoundCourse(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "course");
	}

	private Document getRoundCourse(String remoteId) throws Exception {
		return this.requestXml(lookupCourseForRound + "&round=" + remoteId);
	}

	/**
	 * Reads seven fields from one location reply, taking the first occurrence of each tag. If any
	 * of these tags is missing, get(0) on the empty list throws IndexOutOfBoundsException and no
	 * partial map is returned.
	 */
	public HashMap<String, String> getLocationInfo(String remoteId) throws Exception {
		Document doc = this.getLocation(remoteId);

		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("state", RemoteDatabaseAdapter.getArrayFromXml(doc, "state").get(0));
		hash.put("town", RemoteDatabaseAdapter.getArrayFromXml(doc, "town").get(0));
		hash.put("name", RemoteDatabaseAdapter.getArrayFromXml(doc, "name").get(0));
		hash.put("tee", RemoteDatabaseAdapter.getArrayFromXml(doc, "tee").get(0));
		hash.put("rating", RemoteDatabaseAdapter.getArrayFromXml(doc, "rating").get(0));
		hash.put("slope", RemoteDatabaseAdapter.getArrayFromXml(doc, "slope").get(0));
		hash.put("country", RemoteDatabaseAdapter.getArrayFromXml(doc, "country").get(0));
		return hash;
	}

	private Document getLocation(String remoteId) throws Exception {
		return this.requestXml(lookupLocationInfoFromId + "&course=" + remoteId);
	}

	/**
	 * The per-hole round lookups from here down to getRoundScoresArray all read 'hole' elements.
	 * Each list is in document order, and its length is however many hole elements the server
	 * sent.
	 */
	public ArrayList<String> getRoundPuttsArray(String remoteId) throws Exception {
		Document document = this.getRoundPutts(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundPutts(String remoteId) throws Exception {
		return this.requestXml(lookupPuttsForRound + "&round=" + remoteId);
	}

	/**
	 * Same flow as getRoundPuttsArray, sent to the chips endpoint for the given round.
	 */
	public ArrayList<String> getRoundChipsArray(String remoteId) throws Exception {
		Document document = this.getRoundChips(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundChips(String remoteId) throws Exception {
		return this.requestXml(lookupChipsForRound + "&round=" + remoteId);
	}

	/**
	 * Same flow, sent to the penalties endpoint for the given round.
	 */
	public ArrayList<String> getRoundPensArray(String remoteId) throws Exception {
		Document document = this.getRoundPens(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundPens(String remoteId) throws Exception {
		return this.requestXml(lookupPensForRound + "&round=" + remoteId);
	}

	public ArrayList<String> getRoundSandsArray(String remoteId) throws Exception {
		Document document = this.getRoundSands(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundSands(String remoteId) throws Exception {
		return this.requestXml(lookupSandsForRound + "&round=" + remoteId);
	}

	/**
	 * Same flow, sent to the girs endpoint. Values come back as text, not converted to Boolean.
	 */
	public ArrayList<String> getRoundGirsArray(String remoteId) throws Exception {
		Document document = this.getRoundGirs(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundGirs(String remoteId) throws Exception {
		return this.requestXml(lookupGirsForRound + "&round=" + remoteId);
	}

	public ArrayList<String> getRoundFdsArray(String remoteId) throws Exception {
		Document document = this.getRoundFds(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundFds(String remoteId) throws Exception {
		return this.requestXml(lookupFdsForRound + "&round=" + remoteId);
	}

	/**
	 * Same flow, sent to the scores endpoint. Each entry is the text of one hole element.
	 */
	public ArrayList<String> getRoundScoresArray(String remoteId) throws Exception {
		Document document = this.getRoundScores(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hole");
	}

	private Document getRoundScores(String remoteId) throws Exception {
		return this.requestXml(lookupScoresForRound + "&round=" + remoteId);
	}

	/**
	 * Like getLocationInfo, each of day, month and year takes the first matching element and
	 * throws IndexOutOfBoundsException if that tag is absent. The values stay as text with no date
	 * parsing.
	 */
	public HashMap<String, String> getRoundDateHash(String remoteId) throws Exception {
		Document doc = this.getRoundDate(remoteId);

		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("day", RemoteDatabaseAdapter.getArrayFromXml(doc, "day").get(0));
		hash.put("month", RemoteDatabaseAdapter.getArrayFromXml(doc, "month").get(0));
		hash.put("year", RemoteDatabaseAdapter.getArrayFromXml(doc, "year").get(0));
		return hash;
	}

	private Document getRoundDate(String remoteId) throws Exception {
		return this.requestXml(lookupDateForRound + "&round=" + remoteId);
	}

	public ArrayList<String> getRoundHashArray(String remoteId) throws Exception {
		Document document = this.getRoundHash(remoteId);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "hash");
	}

	private Document getRoundHash(String remoteId) throws Exception {
		return this.requestXml(lookupRoundHash + "&round=" + remoteId);
	}

	/**
	 * Returns the text of each round element listed for the user. The username is encoded here,
	 * while round and course ids elsewhere are appended raw.
	 */
	public ArrayList<String> getRoundsArray(String user) throws Exception {
		Document document = this.getRoundsInfo(user);
		return RemoteDatabaseAdapter.getArrayFromXml(document, "round");
	}

	private Document getRoundsInfo(String user) throws Exception {
		return this.requestXml(lookupRounds + "&username=" + encode(user));
	}

	/**
	 * Returns true only when the first result element's text is "true" in any letter case, because
	 * Boolean.valueOf(String) treats every other text, including "1", as false. A reply with no
	 * result element also gives false.
	 */
	public boolean testAccount(String user, String pass) throws Exception {
		boolean found = false;
		Document document = this.runAccountTest(user, pass);
		ArrayList<String> array = RemoteDatabaseAdapter.getArrayFromXml(document, "result");
		if (array != null && array.size() != 0)
			found = Boolean.valueOf(array.get(0));
		return found;
	}

	private Document runAccountTest(String user, String pass) throws Exception {
		return this.requestXml(testAccount + "&username=" + encode(user), pass);
	}

	/**
	 * The answer is read the same way as in testAccount: only a first result of "true", ignoring
	 * case, yields true.
	 */
	public boolean ping(int version, boolean dorvotor, String user) throws Exception {
		boolean found = false;
		Document document = this.pingTest(version, dorvotor, user);
		ArrayList<String> array = RemoteDatabaseAdapter.getArrayFromXml(document, "result");
		if (array != null && array.size() != 0)
			found = Boolean.valueOf(array.get(0));
		return found;
	}

	private Document pingTest(int version, boolean dorvotor, String user) throws Exception {
		// Example: version 12 with dorvotor false sends only "&version=12". With dorvotor true it
		// also appends "&dorvotor=true&username=" and the encoded user, so the user is sent only
		// in that case.
		String req = "&version=" + version;
		if (dorvotor)
			req += "&dorvotor=" + dorvotor + "&username=" + encode(user);
		return this.requestXml(ping + req);
	}

	/**
	 * Returns null only when requestXml yields no document. An HTTP error status throws instead of
	 * reaching this check.
	 */
	public ArrayList<String> getParsForCourseArray(String id) throws Exception {
		Document doc = this.getParInfoFromId(id);
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "hole");
	}

	private Document getParInfoFromId(String id) throws Exception {
		return this.requestXml(lookupParInfoFromId + "&course=" + id);
	}

	public ArrayList<String> getYardageForCourseArray(String id) throws Exception {
		Document doc = this.getYardageInfoFromId(id);
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "hole");
	}

	private Document getYardageInfoFromId(String id) throws Exception {
		return this.requestXml(lookupYardageInfoFromId + "&course=" + id);
	}

	/**
	 * Same flow as the par and yardage lookups: one course id in, a list of hole texts out in
	 * document order.
	 */
	public ArrayList<String> getHandicapForCourseArray(String id) throws Exception {
		Document doc = this.getHandicapInfoFromId(id);
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "hole");
	}

	private Document getHandicapInfoFromId(String id) throws Exception {
		return this.requestXml(lookupHandicapInfoFromId + "&course=" + id);
	}

	/**
	 * Despite the method name, returns a HashMap from tee id to tee type, built by pairing the
	 * reply's id and type elements by position.
	 */
	public HashMap<String, String> getTeesForCourseArray(String state, String town, String name) throws Exception {
		Document doc = this.getTeesForCourse(state, town, name);
		return (doc == null) ? null : RemoteDatabaseAdapter.getHashFromXml(doc, "id", "type");
	}

	private Document getTeesForCourse(String state, String town, String name) throws Exception {
		// All three parts are encoded, so spaces and ampersands in a course or town name cannot
		// break the query into extra parameters.
		return this.requestXml(lookupTeesFromCourse + "&state=" + encode(state) + "&town=" + encode(town) + "&name=" + encode(name));
	}

	public ArrayList<String> getCoursesFromTownArray(String state, String town) throws Exception {
		Document doc = this.getCoursesFromTown(state, town);
		// Returns the text of each course element for the given state and town, in document order.
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "course");
	}

	private Document getCoursesFromTown(String state, String town) throws Exception {
		return this.requestXml(lookupCoursesFromTown + "&state=" + encode(state) + "&town=" + encode(town));
	}

	public ArrayList<String> getTownsArray(String state) throws Exception {
		Document doc = this.getTownsFromState(state);
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "town");
	}

	private Document getTownsFromState(String state) throws Exception {
		return this.requestXml(lookupTownsFromState + "&state=" + encode(state));
	}

	/**
	 * Sends the bare endpoint with no extra parameters. The reply's country elements become the
	 * list.
	 */
	public ArrayList<String> getCountriesArray() throws Exception {
		Document doc = this.getCountries();
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "country");
	}

	private Document getCountries() throws Exception {
		return this.requestXml(lookupCountries);
	}

	/**
	 * The country is encoded before it is appended. Each state element in the reply becomes one
	 * list entry.
	 */
	public ArrayList<String> getStatesFromCountry(String country) throws Exception {
		Document doc = this.getStates(country);
		return (doc == null) ? null : RemoteDatabaseAdapter.getArrayFromXml(doc, "state");
	}

	private Document getStates(String country) throws Exception {
		return this.requestXml(lookupStates + "&country=" + encode(country));
	}

	/**
	 * Pairs the i-th tag1 element with the i-th tag2 element, so the reply must list them in
	 * matching order, with at least as many tag2 elements as tag1 elements. Example: ids "7","9"
	 * with types "Blue","Red" give {7=Blue, 9=Red}. A repeated key keeps the value from its last
	 * pair, and the HashMap keeps no order.
	 */
	private static HashMap<String, String> getHashFromXml(Document doc, String tag1, String tag2) {
		HashMap<String, String> hash = new HashMap<String, String>();
		Element elm = doc.getDocumentElement();
		// getElementsByTagName searches every descendant of the root, not only its direct
		// children, and returns matches in document order.
		NodeList list1 = elm.getElementsByTagName(tag1);
		NodeList list2 = elm.getElementsByTagName(tag2);
		for (int i = 0; i < list1.getLength(); i++) {
			Node node1 = list1.item(i);
			// The key is the first child's node value, which for an element that holds only text
			// is that text.
			node1 = node1.getFirstChild();
			String key = node1.getNodeValue();
			Node node2 = list2.item(i);
			node2 = node2.getFirstChild();
			String value = node2.getNodeValue();
			hash.put(key, value);
		}
		return hash;
	}

	/**
	 * Collects the first child's value of every element named tag, in document order. A reply
	 * without that tag gives an empty list rather than null. Each matching element is expected to
	 * hold a text child.
	 */
	private static ArrayList<String> getArrayFromXml(Document doc, String tag) {
		ArrayList<String> array = new ArrayList<String>();
		Element elm = doc.getDocumentElement();
		NodeList list = elm.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			String value = node.getFirstChild().getNodeValue();
			array.add(value);
		}
		return array;
	}

	// Encodes a value for a query string; null stays the text "null".
	private static String encode(String value) throws UnsupportedEncodingException {
		// URLEncoder turns spaces into '+' and escapes other reserved characters as UTF-8 percent
		// codes, so "New York" becomes "New+York".
		return (value == null) ? "null" : URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * Every caller that sends no password ends up here, which makes the request a GET.
	 */
	private Document requestXml(String requestUrl) throws Exception {
		return requestXml(new HttpGet(requestUrl));
	}

	// The password goes in a POST body, so it is not part of the URL that servers and proxies log.
	private Document requestXml(String requestUrl, String password) throws Exception {
		// The URL still carries the id selector and the encoded username. Only the password moves
		// into the body.
		HttpPost post = new HttpPost(requestUrl);
		ArrayList<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		// String.valueOf turns a null password into the text "null" instead of failing, which
		// matches how encode treats a null value.
		form.add(new BasicNameValuePair("password", String.valueOf(password)));
		// UrlEncodedFormEntity percent-encodes the pair as UTF-8 and sets the form-urlencoded
		// content type for the body.
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		return requestXml(post);
	}

	/**
	 * Shared by the GET and POST paths. It sets the User-Agent, executes on the shared static
	 * client and returns the parsed document only for status 200. Any other code, including other
	 * 2xx codes such as 204, throws HttpResponseException carrying the code and reason phrase.
	 */
	private Document requestXml(HttpRequestBase request) throws Exception {
		Document doc = null;
		// setHeader replaces any earlier User-Agent value on this request rather than adding a
		// second header.
		request.setHeader("User-Agent", userAgent);
		HttpResponse response = httpClient.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// The entity is read only on the 200 path, so the parse always sees the body of a
			// successful reply.
			InputStream content = response.getEntity().getContent();
			try {
				doc = parseXml(content);
			} finally {
				// Closing the content stream in finally releases the pooled connection even when
				// parseXml throws on malformed XML.
				content.close();
			}
		} else {
			// Reading the body to its end hands the connection back to the pool.
			EntityUtils.consume(response.getEntity());
			// The exception is thrown only after the entity has been consumed, so callers see the
			// status without leaking a pooled connection.
			throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
		}
		return doc;
	}

	private static Document parseXml(InputStream content) throws Exception {
		// A new factory is created on every call, so the feature settings below apply only to this
		// parse and no builder is shared between threads.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Turning off external general and parameter entities keeps the parser from fetching
			// files or URLs that a DOCTYPE in the reply refers to.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Not every parser supports these features.
		}
		// Leaves entity references in the DOM as EntityReference nodes instead of replacing them
		// with their text.
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		// parse reads the stream to its end. Closing the stream is left to requestXml, which owns
		// it.
		return db.parse(content);
	}
}
