package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own backend, https://backend.example/poemify/..., which CloudManager
 * posts to and which can't be had here. Pure JDK plus Gson (no android.*), so it runs as a plain
 * Java program and inside Robolectric tests.
 *
 * Run it: javac -cp gson-2.10.1.jar -d /tmp/bs stubs/backend/BackendServer.java
 *         java -cp /tmp/bs:gson-2.10.1.jar backend.BackendServer [port, default 8080]
 * In a test: BackendServer server = BackendServer.start(0); ... server.getPort() ... server.stop();
 * It listens on 127.0.0.1 only; the app reaches it through the com.androidnetworking stand-in's
 * setting that sends requests for the backend host to this address (see the README).
 *
 * Every request is a form-urlencoded POST whose field encryptedJson (encryptedEmail for the e-mail
 * endpoints) is AES/CBC/PKCS5Padding with the key AES_KEY, Base64 of the 16-byte IV followed by the
 * ciphertext, as com.app.poemify.cloud.AndroidAESCipher encrypts. Users live in memory only, with
 * UserItem's JSON field names. A new user gets 10 free credits and 0 premium credits. Credits are
 * spent premium first, then free; a user with a subscription spends and receives none. Every
 * failure (unknown user, wrong code, no credits left, undecryptable body, bad JSON) answers a body
 * containing Error3141592. Verification codes are printed on stdout in place of mail, and contact
 * messages and ratings are printed too. Poems are composed from the request's own words, as no
 * language model is at hand. Purchases can't be checked with the store, so confirm_subscription
 * always refuses and has_purchased answers "false".
 */
public class BackendServer {

    /** Must stay equal to AndroidAESCipher.KEY. */
    static final String AES_KEY = "p0emify-stand-in";
    static final String ERROR = "Error3141592";
    static final String OK = "1";
    static final int SIGN_UP_FREE_CREDITS = 10;
    static final int WATCH_AD_FREE_CREDITS = 10;
    static final int INVITE_FREE_CREDITS = 50;
    static final int POET_EVENT_PREMIUM_CREDITS = 5;
    static final int DAILY_PREMIUM_CREDITS = 3;
    /** Promo codes are 6 of these; the app caches only codes shorter than 10 characters. */
    static final String PROMO_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** The fields and names of UserItem; promoCode is transient, so never sent. */
    static class User {
        String userID;
        String username = "";
        String email = "";
        String subscription = "";
        String country = "";
        int freeCredits;
        int premiumCredits;
        String dateAdded;
        transient String promoCode;
    }

    /** Thrown by a handler to answer Error3141592; the reason goes to stderr only. */
    static class Refused extends RuntimeException {
        Refused(String reason) { super(reason); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PROMPT_STOP_WORDS = new HashSet<>(Arrays.asList(
            "write", "about", "equal", "number", "words", "lines", "should", "follow"));

    private final HttpServer server;
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codesByEmail = new HashMap<>();
    /** Once-only rewards already given: "invite|user", "poet|user|name|date", "daily|user|date". */
    private final Set<String> claims = new HashSet<>();
    /** For tests: the encrypted body of the last request to each path. */
    private final Map<String, String> lastBodies = new HashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http);
            http.createContext("/poemify/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: the decrypted body of the last request to path ("poems/get_poem_v1.php"), or null. */
    public synchronized String lastRequest(String path) throws Exception {
        return lastBodies.get(path) == null ? null : decrypt(lastBodies.get(path));
    }

    /** For tests: sets a user's credits and subscription, as a purchase or a reward would. */
    public synchronized void setUser(String userID, int freeCredits, int premiumCredits, String subscription) {
        User user = user(userID);
        user.freeCredits = freeCredits;
        user.premiumCredits = premiumCredits;
        user.subscription = subscription;
    }

    /** For tests: attaches an e-mail to a user, as a confirmed login would. */
    public synchronized void setEmail(String userID, String email) {
        user(userID).email = email;
    }

    /** The code last printed for the e-mail and not yet used, or null: tests read it in place of the mail. */
    public synchronized String verificationCode(String email) {
        return codesByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** The user as get_user answers it, or null for an unknown ID: tests check what the server keeps. */
    public synchronized String userJson(String userID) {
        User user = users.get(userID);
        return user == null ? null : GSON.toJson(user);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("Poemify stand-in backend on http://127.0.0.1:" + backend.getPort() + "/poemify/");
    }

    // ========================================
    // Dispatch
    // ========================================
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/poemify/".length());
        int status = 200;
        String answer;
        try {
            Map<String, String> form = readForm(exchange);
            synchronized (this) {
                lastBodies.put(path, form.get("encryptedJson"));
                answer = answer(path, form);
            }
            if (answer == null) {
                status = 404;
                answer = ERROR;
            }
        } catch (Exception e) {
            // Refused, bad Base64 or padding, bad JSON, a missing field: all the same failure.
            System.err.println("BackendServer " + path + ": " + e);
            answer = ERROR;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The success body for the path, or null for an unknown path. */
    private String answer(String path, Map<String, String> form) throws Exception {
        switch (path) {
            case "users/sign_up_user.php":
                return GSON.toJson(signUp());
            case "users/get_user.php":
                return GSON.toJson(user(json(form).get("userID")));
            case "users/update_user.php":
                return updateUser(json(form));
            case "users/get_user_with_email.php":
                return GSON.toJson(userWithEmail(decrypt(form.get("encryptedEmail"))));
            case "users/get_verification_code.php":
                return sendCode(decrypt(form.get("encryptedEmail")));
            case "users/verify_email.php":
                return verifyEmail(json(form));
            case "poems/get_poem_v1.php":
                return poem(json(form));
            case "poems/get_enhanced_v1.php":
                return enhanced(json(form));
            case "poems/get_extended_v1.php":
                return extended(json(form));
            case "credits/on_watch_ad_credits.php":
                // The body is the bare user ID, not JSON.
                addCredits(user(decrypt(form.get("encryptedJson"))), WATCH_AD_FREE_CREDITS, 0);
                return OK;
            case "promo/get_promo_code.php":
                return promoCode(user(json(form).get("userID")));
            case "promo/set_promo_reward.php":
                return promoReward(json(form));
            case "promo/get_poet_event_credits.php":
                return claimPremium(json(form), "poet", "poetName", "poetDate", POET_EVENT_PREMIUM_CREDITS);
            case "promo/get_daily_credits.php":
                return claimPremium(json(form), "daily", "todayDate", null, DAILY_PREMIUM_CREDITS);
            case "contact/contact_us.php":
                System.out.println("contact message: " + decrypt(form.get("encryptedJson")));
                return OK;
            case "ratings/add_rating.php":
                System.out.println("rating: " + decrypt(form.get("encryptedJson")));
                return OK;
            case "billing/confirm_subscription.php":
                System.out.println("subscription refused, no store to check it: " + decrypt(form.get("encryptedJson")));
                throw new Refused("purchase cannot be verified");
            case "billing/has_purchased.php":
                decrypt(form.get("encryptedJson"));
                return "false";
            default:
                return null;
        }
    }

    // ========================================
    // Users
    // ========================================
    private User signUp() {
        User user = new User();
        user.userID = UUID.randomUUID().toString();
        user.freeCredits = SIGN_UP_FREE_CREDITS;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        user.dateAdded = format.format(new Date());
        users.put(user.userID, user);
        return user;
    }

    private User user(JsonElement userID) {
        return user(userID == null || userID.isJsonNull() ? null : userID.getAsString());
    }

    private User user(String userID) {
        User user = userID == null ? null : users.get(userID);
        if (user == null)
            throw new Refused("unknown user " + userID);
        return user;
    }

    private User findByEmail(String email) {
        for (User user : users.values())
            if (user.email.equalsIgnoreCase(email.trim()))
                return user;
        return null;
    }

    private User userWithEmail(String email) {
        User user = email.isEmpty() ? null : findByEmail(email);
        if (user == null)
            throw new Refused("no user with e-mail " + email);
        return user;
    }

    /** Only the username and the country come from the app; credits, e-mail and subscription stay the server's. */
    private String updateUser(JsonObject item) {
        User user = user(item.get("userID"));
        if (item.has("username") && !item.get("username").isJsonNull())
            user.username = item.get("username").getAsString();
        if (item.has("country") && !item.get("country").isJsonNull())
            user.country = item.get("country").getAsString();
        return OK;
    }

    private String sendCode(String email) {
        if (!email.contains("@"))
            throw new Refused("not an e-mail: " + email);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codesByEmail.put(email.trim().toLowerCase(Locale.ROOT), code);
        System.out.println("verification code for " + email.trim() + ": " + code);
        return OK;
    }

    /**
     * On the right code the e-mail belongs to a user: the one that already has it (the app then
     * loads that user with get_user_with_email), else the sender when it has no e-mail yet, else a
     * new user.
     */
    private String verifyEmail(JsonObject request) {
        String email = request.get("email").getAsString().trim();
        String code = request.get("verificationCode").getAsString().trim();
        String key = email.toLowerCase(Locale.ROOT);
        if (!code.equals(codesByEmail.get(key)))
            throw new Refused("wrong code for " + email);
        codesByEmail.remove(key);

        if (findByEmail(email) == null) {
            String userID = request.has("userID") ? request.get("userID").getAsString() : "";
            User user = users.get(userID);
            if (user == null || !user.email.isEmpty())
                user = signUp();
            user.email = email;
        }
        return OK;
    }

    // ========================================
    // Credits and promo
    // ========================================
    private static void addCredits(User user, int free, int premium) {
        if (!user.subscription.isEmpty())
            return;
        user.freeCredits += free;
        user.premiumCredits += premium;
    }

    private static void spendCredit(User user) {
        if (!user.subscription.isEmpty())
            return;
        if (user.premiumCredits > 0)
            user.premiumCredits--;
        else if (user.freeCredits > 0)
            user.freeCredits--;
        else
            throw new Refused("no credits left for " + user.userID);
    }

    private void claim(String key) {
        if (!claims.add(key))
            throw new Refused("already claimed: " + key);
    }

    private String promoCode(User user) {
        while (user.promoCode == null) {
            StringBuilder code = new StringBuilder();
            while (code.length() < 6)
                code.append(PROMO_ALPHABET.charAt(random.nextInt(PROMO_ALPHABET.length())));
            if (findByPromoCode(code.toString()) == null)
                user.promoCode = code.toString();
        }
        return user.promoCode;
    }

    private User findByPromoCode(String code) {
        for (User user : users.values())
            if (code.equalsIgnoreCase(user.promoCode))
                return user;
        return null;
    }

    /** {userItem, promoCode}: the code's owner gets the invite reward, once per invited user and not for one's own code. */
    private String promoReward(JsonObject request) {
        User invited = user(request.getAsJsonObject("userItem").get("userID"));
        User owner = findByPromoCode(request.get("promoCode").getAsString().trim());
        if (owner == null || owner == invited)
            throw new Refused("no promo code owner other than the sender");
        claim("invite|" + invited.userID);
        addCredits(owner, INVITE_FREE_CREDITS, 0);
        return OK;
    }

    /** {userID, dateField[, nameField]}: premium credits once per user and per name and date. */
    private String claimPremium(JsonObject request, String kind, String field1, String field2, int credits) {
        User user = user(request.get("userID"));
        String key = kind + "|" + user.userID + "|" + request.get(field1).getAsString()
                + (field2 == null ? "" : "|" + request.get(field2).getAsString());
        claim(key);
        addCredits(user, 0, credits);
        return OK;
    }

    // ========================================
    // Poems: composed from the request's own words, one credit each
    // ========================================
    /** {userID, themeText, promptText, poet, poetryStyle, occurrences} */
    private String poem(JsonObject request) {
        User user = user(request.get("userID"));
        String theme = request.get("themeText").getAsString();
        String prompt = request.has("promptText") && !request.get("promptText").isJsonNull()
                ? request.get("promptText").getAsString() : "";
        List<String> themeWords = words(theme);
        List<String> promptWords = new ArrayList<>();
        for (String word : words(prompt))
            if (word.length() > 4 && !PROMPT_STOP_WORDS.contains(word.toLowerCase(Locale.ROOT))
                    && !containsIgnoreCase(themeWords, word) && !containsIgnoreCase(promptWords, word))
                promptWords.add(word.toLowerCase(Locale.ROOT));

        // The prompt's form decides the length: "14-line", "max 8 lines", "three lines"; else 6.
        Matcher lines = Pattern.compile("(\\d+)\\s*[-–]?\\s*lines?", Pattern.CASE_INSENSITIVE).matcher(prompt);
        int count = lines.find() ? Math.min(14, Integer.parseInt(lines.group(1)))
                : prompt.toLowerCase(Locale.ROOT).contains("three lines") ? 3 : 6;
        Random seeded = new Random(Objects.hash(theme, prompt, request.get("poet").getAsInt(),
                request.get("poetryStyle").getAsInt(), request.get("occurrences").getAsInt()));
        String poem = compose(themeWords, promptWords, Math.max(1, count), seeded);

        spendCredit(user);
        return poemResponse(theme, poem);
    }

    /** {userID, text, languagePrompt}: each line's own words in a new order. */
    private String enhanced(JsonObject request) {
        User user = user(request.get("userID"));
        String text = request.get("text").getAsString();
        if (words(text).isEmpty())
            throw new Refused("nothing to enhance");
        Random seeded = new Random(Objects.hash(text, String.valueOf(request.get("languagePrompt"))));
        StringBuilder out = new StringBuilder();
        String[] lines = text.trim().split("\n");
        for (int i = 0; i < lines.length; i++) {
            List<String> words = words(lines[i]);
            if (!words.isEmpty()) {
                Collections.shuffle(words, seeded);
                out.append(line(words)).append(i == lines.length - 1 ? "." : ",");
            }
            if (i < lines.length - 1)
                out.append('\n');
        }

        spendCredit(user);
        return poemResponse(text, out.toString());
    }

    /** {userID, text, languagePrompt}: only the new lines, which the app puts after the text. */
    private String extended(JsonObject request) {
        User user = user(request.get("userID"));
        String text = request.get("text").getAsString();
        List<String> words = words(text);
        if (words.isEmpty())
            throw new Refused("nothing to extend");
        Collections.reverse(words);
        int count = Math.max(2, Math.min(8, text.trim().split("\n").length));
        Random seeded = new Random(Objects.hash(text, String.valueOf(request.get("languagePrompt"))));
        String poem = compose(words, Collections.emptyList(), count, seeded);

        spendCredit(user);
        return poemResponse(text, poem);
    }

    /**
     * count lines of 3 to 6 words; line i opens with the i-th distinct word (cycling) so every
     * word shows up, the rest are drawn from the words, now and then from the extra words, never
     * the same word twice in a row when there is a choice.
     */
    private static String compose(List<String> allWords, List<String> extra, int count, Random seeded) {
        List<String> words = new ArrayList<>();
        for (String word : allWords)
            if (!containsIgnoreCase(words, word))
                words.add(word);
        if (words.isEmpty())
            throw new Refused("no words to build on");
        boolean choice = words.size() + extra.size() > 1;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            List<String> line = new ArrayList<>();
            line.add(words.get(i % words.size()));
            int length = 3 + seeded.nextInt(4);
            while (line.size() < length) {
                boolean fromExtra = !extra.isEmpty() && seeded.nextInt(3) == 0;
                List<String> source = fromExtra ? extra : words;
                String word = source.get(seeded.nextInt(source.size()));
                if (!choice || !word.equalsIgnoreCase(line.get(line.size() - 1)))
                    line.add(word);
            }
            out.append(line(line)).append(i == count - 1 ? "." : ",");
            if (i < count - 1)
                out.append('\n');
        }
        return out.toString();
    }

    private static String line(List<String> words) {
        String joined = String.join(" ", words);
        return joined.substring(0, 1).toUpperCase(Locale.ROOT) + joined.substring(1);
    }

    /** PoemOnlineResponse: {poemText, tokens}, tokens counting the words sent and received. */
    private static String poemResponse(String sent, String poem) {
        JsonObject response = new JsonObject();
        response.addProperty("poemText", poem);
        response.addProperty("tokens", words(sent).size() + words(poem).size());
        return GSON.toJson(response);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.split("[^\\p{L}\\p{N}']+"))
            if (!word.isEmpty())
                words.add(word);
        return words;
    }

    private static boolean containsIgnoreCase(List<String> list, String word) {
        for (String item : list)
            if (item.equalsIgnoreCase(word))
                return true;
        return false;
    }

    // ========================================
    // Request body
    // ========================================
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonObject json(Map<String, String> form) throws Exception {
        return JsonParser.parseString(decrypt(form.get("encryptedJson"))).getAsJsonObject();
    }

    /** Undoes AndroidAESCipher.encrypt: Base64 of IV (16 bytes) + AES/CBC/PKCS5Padding ciphertext. */
    static String decrypt(String base64) throws Exception {
        if (base64 == null)
            throw new Refused("no encrypted field");
        // Base64 has no spaces; a '+' sent without URL encoding arrives as one.
        byte[] data = Base64.getDecoder().decode(base64.trim().replace(' ', '+'));
        if (data.length < 32)
            throw new Refused("encrypted field too short");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
