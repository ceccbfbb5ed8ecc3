// Stand-in for the app's REST backend, which can't be had: accounts and sign-in codes, devices, plans, servers, tickets, transactions; payments stay unpaid.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Answers the app's requests on 127.0.0.1. Every answer is a JSON object whose "status" the app
 * reads (200 done, 201 done and saved, 400 refused, 402 not paid, 405 still waiting). Sign-in codes
 * would go out by mail or text message: here they are printed and kept for {@link #lastCode}.
 */
public final class BackendServer {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final String relayUrl;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();
    private final Map<String, TvCode> tvCodes = new LinkedHashMap<>();
    private final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    private static final class Account {
        String username;
        String password;
        String email;
        String token;
        String phone;
        String referralCode;
        String accountType = "free";
        long expiry;
        boolean trialUsed;
        JsonObject plan;
        String payId;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final List<JsonObject> tickets = new ArrayList<>();
    }

    private static final class TvCode {
        String did;
        Account account;
    }

    private BackendServer(int port, String relayUrl) throws IOException {
        this.relayUrl = relayUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, System.getProperty("relay.url", "http://127.0.0.1:8090/"));
    }

    /** The base URL the app's settings (ApiConfig, NetConfig) point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last sign-in code sent to this e-mail address or phone number. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** The text of the captcha image last served to this device, until a code request uses it. */
    public synchronized String captcha(String did) {
        return captchas.get(did);
    }

    /** The connection feedback users sent, oldest first. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("backend listening on " + backend.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        JsonObject answer;
        try {
            JsonObject body = readBody(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("xauth");
            String remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            synchronized (this) {
                answer = route(path, body, token, remote);
            }
        } catch (RuntimeException e) {
            answer = status(400, "Bad request: " + e.getMessage());
        }
        byte[] out = (answer == null ? "" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        int code = answer == null ? 404 : 200;
        String type = "application/json;charset=UTF-8";
        if (path.equals("v4/captcha/get") && answer != null && answer.has("captcha")) {
            out = captchaImage(answer.get("captcha").getAsString());
            type = "image/png";
        }
        if (path.equals("ip")) {
            out = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            code = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject body, String token, String remote) {
        if (path.startsWith("v3/tv/active/")) {
            return tvActive(path.substring("v3/tv/active/".length()));
        }
        switch (path) {
            case "ip":
                return new JsonObject();
            case "ipdetails": {
                JsonObject details = new JsonObject();
                details.addProperty("ip", remote);
                return details;
            }
            case "v4/captcha/get":
                return newCaptcha(text(body, "did"));
            case "v4/otprequest/mail":
                return sendCode(text(body, "emailid"), "Code sent to ", body);
            case "v4/otpverify/mail":
                return verifyMail(body);
            case "v4/otprequest/mobileno":
                return account(token, body) == null ? refused("Sign in first")
                        : sendCode(text(body, "mobileno"), "Code sent to ", body);
            case "v4/otpverify/mobileno":
                return verifyMobile(account(token, body), body);
            case "v4/otprequest/accdelete": {
                // The request for the code names the account by e-mail alone; the code goes to that mailbox.
                Account owner = account(token, body);
                if (owner == null) {
                    owner = accounts.get(text(body, "emailid"));
                }
                return owner == null ? refused("Sign in first") : sendCode(owner.email, "Code sent to ", body);
            }
            case "v4/otpverify/accdelete":
                return deleteAccount(account(token, body), body);
            case "v4/signin/google":
                return refused("Google sign-in is not available");
            case "v3/user/validate":
                return validate(account(token, body));
            case "v3/user/active/trial":
                return activateTrial(account(token, body));
            case "v3/getfreeplans":
                return freePlan();
            case "v4/getplans":
                return premiumPlans(account(token, body));
            case "v4/getserverlist":
                return serverList();
            case "v4/getserver":
                return server(text(body, "regionid"));
            case "v3/tickets/gettopics":
                return topics();
            case "v3/tickets/create":
                return createTicket(account(token, body), body);
            case "v3/tickets/transactions":
                return tickets(account(token, body));
            case "v3/user/devices/getall":
                return devices(deviceOwner(token, body));
            case "v3/user/devices/remove":
                return removeDevice(deviceOwner(token, body), text(body, "r_did"));
            case "v4/payment/init":
                return initPayment(account(token, body), body);
            case "v4/payment/success":
                return paymentSuccess(account(token, body), body);
            case "v4/payment/cancel":
                return cancelPayment(account(token, body), body);
            case "v3/payment/transactions":
                return transactions(account(token, body));
            case "v3/plan/cancel":
                return requestRefund(account(token, body), body);
            case "v4/payment/ard/client":
            case "v4/payment/failed/ard/client":
                return status(402, "Purchase not verified");
            case "v3/tv/getcode":
                return tvCode(body);
            case "v3/tv/registration":
                return tvRegistration(account(token, body), text(body, "tvcode"));
            case "v3/tv/verify":
                return tvVerify(body);
            case "v4/browserlinks/get":
                return browserLinks();
            case "v4/logs/userfeedback":
                feedback.add(body);
                return status(200, "Saved");
            case "v4/logs/pushstatus":
            case "v3/user/savelog":
                return status(200, "Saved");
            default:
                return null;
        }
    }

    // ---- accounts and codes

    /** A first code request carries the text of the device's captcha image; a resend carries none. */
    private JsonObject sendCode(String target, String message, JsonObject body) {
        if (target.isEmpty()) {
            return refused("Missing address");
        }
        String did = text(body, "did");
        if (!"true".equals(text(body, "resend"))) {
            if (!text(body, "captcha").equalsIgnoreCase(captchas.getOrDefault(did, "-"))) {
                return refused("Wrong captcha, please try again");
            }
            captchas.remove(did);
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(target, code);
        System.out.println("backend: code for " + target + ": " + code);
        return status(200, message + target);
    }

    /** Keeps a new captcha text for the device; handle() serves it as a PNG image. */
    private JsonObject newCaptcha(String did) {
        if (did.isEmpty()) {
            return refused("Missing device");
        }
        String alphabet = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        captchas.put(did, text.toString());
        JsonObject answer = status(200, "Captcha");
        answer.addProperty("captcha", text.toString());
        return answer;
    }

    private static byte[] captchaImage(String text) {
        BufferedImage image = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 150, 50);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(text, 15, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private boolean takeCode(String target, String code) {
        if (target.isEmpty() || code.isEmpty() || !code.equals(codes.get(target))) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    private JsonObject verifyMail(JsonObject body) {
        String email = text(body, "emailid");
        if (!takeCode(email, text(body, "otpvalue"))) {
            return refused("Invalid code");
        }
        Account account = accounts.get(email);
        if (account == null) {
            account = new Account();
            account.email = email;
            account.username = "u" + (100000 + accounts.size());
            account.password = newSecret();
            account.referralCode = newSecret().substring(0, 8).toUpperCase(Locale.ROOT);
            accounts.put(email, account);
        }
        account.token = newSecret();
        addDevice(account, body);
        return accountAnswer(account, 200, "Signed in");
    }

    private JsonObject verifyMobile(Account account, JsonObject body) {
        if (account == null) {
            return refused("Sign in first");
        }
        String number = text(body, "mobileno");
        if (!takeCode(number, text(body, "otpvalue"))) {
            return refused("Invalid code");
        }
        account.phone = number;
        return accountAnswer(account, 201, "Number verified");
    }

    private JsonObject deleteAccount(Account account, JsonObject body) {
        if (account == null) {
            return refused("Sign in first");
        }
        if (!takeCode(account.email, text(body, "otpvalue"))) {
            return refused("Invalid code");
        }
        accounts.remove(account.email);
        return status(200, "Account deleted");
    }

    private JsonObject validate(Account account) {
        if (account == null) {
            return refused("Not signed in");
        }
        JsonObject answer = accountAnswer(account, 200, "Valid");
        JsonObject config = new JsonObject();
        config.addProperty("latest_build", "64");
        config.addProperty("server_db_version", 1);
        config.addProperty("plan_db_version", 1);
        answer.add("config", config);
        return answer;
    }

    private JsonObject activateTrial(Account account) {
        if (account == null) {
            return refused("Not signed in");
        }
        if (account.trialUsed || !"free".equals(account.accountType)) {
            return refused("Trial already used");
        }
        account.trialUsed = true;
        account.accountType = "trial";
        account.expiry = System.currentTimeMillis() + freePlanDays() * DAY;
        return accountAnswer(account, 200, "Trial activated");
    }

    private Account account(String token, JsonObject body) {
        for (Account account : accounts.values()) {
            if (token != null && !token.isEmpty() && token.equals(account.token)) {
                return account;
            }
        }
        Account account = accounts.get(text(body, "emailid"));
        if (account != null && !text(body, "password").isEmpty()
                && account.password.equals(text(body, "password"))
                && account.username.equals(text(body, "username"))) {
            return account;
        }
        return null;
    }

    /** The account whose devices are asked for: by token, or by e-mail with a fresh code. */
    private Account deviceOwner(String token, JsonObject body) {
        String code = text(body, "otpvalue");
        if (!code.isEmpty()) {
            String email = text(body, "emailid");
            return takeCode(email, code) ? accounts.get(email) : null;
        }
        return account(token, body);
    }

    private JsonObject accountAnswer(Account account, int status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("username", account.username);
        data.addProperty("password", account.password);
        data.addProperty("emailid", account.email);
        data.addProperty("mobile_no", account.phone);
        data.addProperty("token", account.token);
        data.addProperty("referral_code", account.referralCode);
        data.addProperty("account_type", account.accountType);
        data.addProperty("user_type", "live");
        data.addProperty("expirydate", account.expiry);
        long left = account.expiry - System.currentTimeMillis();
        data.addProperty("days_left", account.expiry == 0 ? 0 : (int) Math.max(-1, left / DAY));
        data.addProperty("show_plan", account.plan == null);
        data.addProperty("browser_enabled", true);
        data.addProperty("feedback_enabled", true);
        if (account.plan != null) {
            data.add("plan", account.plan);
            data.addProperty("planid", account.plan.get("_id").getAsString());
            data.addProperty("payid", account.payId);
        }
        JsonObject answer = status(status, message);
        answer.add("data", data);
        return answer;
    }

    private void addDevice(Account account, JsonObject body) {
        String did = text(body, "did");
        if (did.isEmpty()) {
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("_id", UUID.randomUUID().toString());
        device.addProperty("did", did);
        device.addProperty("username", account.username);
        device.addProperty("emailid", account.email);
        device.addProperty("prefix", text(body, "prefix"));
        device.addProperty("d_type", text(body, "d_type"));
        device.addProperty("d_brand", text(body, "d_brand"));
        device.addProperty("d_model", text(body, "d_model"));
        device.addProperty("osv", text(body, "osv"));
        long now = System.currentTimeMillis();
        device.addProperty("created_date", now);
        device.addProperty("modified_date", now);
        account.devices.put(did, device);
    }

    private JsonObject devices(Account account) {
        if (account == null) {
            return refused("Not signed in");
        }
        JsonObject answer = status(200, "Devices");
        JsonArray list = new JsonArray();
        account.devices.values().forEach(list::add);
        answer.add("data", list);
        return answer;
    }

    private JsonObject removeDevice(Account account, String did) {
        if (account == null) {
            return refused("Not signed in");
        }
        if (account.devices.remove(did) == null) {
            return refused("No such device");
        }
        return devices(account);
    }

    // ---- plans and payments

    private int freePlanDays() {
        return 3;
    }

    private JsonObject freePlan() {
        JsonObject plan = new JsonObject();
        plan.addProperty("_id", "free");
        plan.addProperty("days", freePlanDays());
        plan.addProperty("default", true);
        plan.addProperty("name", "Free");
        plan.addProperty("active", true);
        plan.addProperty("description", "Free servers, one device");
        JsonObject answer = status(200, "Free plan");
        answer.add("data", plan);
        return answer;
    }

    private JsonArray plans() {
        JsonArray plans = new JsonArray();
        plans.add(plan("p1m", "Monthly", 4.99, 30, 3));
        plans.add(plan("p12m", "Yearly", 39.99, 365, 5));
        return plans;
    }

    private JsonObject plan(String id, String name, double amount, int days, int devices) {
        JsonObject plan = new JsonObject();
        plan.addProperty("_id", id);
        plan.addProperty("name", name);
        plan.addProperty("amount", amount);
        plan.addProperty("buildtotalamt", amount);
        plan.addProperty("currency", "USD");
        plan.addProperty("symbol", "$");
        plan.addProperty("description", name + " premium plan");
        plan.addProperty("device", devices);
        plan.addProperty("days", days);
        plan.addProperty("validity", days + " days");
        plan.addProperty("buildmonth", days < 365 ? "per month" : "per year");
        plan.addProperty("active", true);
        plan.addProperty("plantype", "premium");
        plan.addProperty("productid", id);
        return plan;
    }

    /** A free account that has not had its trial is offered the trial plan too, after the paid ones. */
    private JsonObject premiumPlans(Account account) {
        JsonObject answer = status(200, "Plans");
        JsonArray plans = plans();
        if (account != null && !account.trialUsed && "free".equals(account.accountType)) {
            JsonObject trial = plan("trial", "Free trial", 0, freePlanDays(), 1);
            trial.addProperty("plantype", "trial");
            plans.add(trial);
        }
        answer.add("data", plans);
        JsonArray gateways = new JsonArray();
        gateways.add(gateway("stripe", "Card", true));
        gateways.add(gateway("razor", "Razorpay", false));
        answer.add("gw", gateways);
        return answer;
    }

    private JsonObject gateway(String id, String name, boolean primary) {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("_id", id);
        gateway.addProperty("name", name);
        gateway.addProperty("primary", primary);
        gateway.addProperty("active", true);
        return gateway;
    }

    private JsonObject initPayment(Account account, JsonObject body) {
        if (account == null) {
            return refused("Not signed in");
        }
        JsonObject plan = null;
        for (JsonElement element : plans()) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(text(body, "planid"))) {
                plan = element.getAsJsonObject();
            }
        }
        if (plan == null) {
            return refused("No such plan");
        }
        String id = "tx" + (transactions.size() + 1);
        String gateway = text(body, "gw").isEmpty() ? "stripe" : text(body, "gw");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("_id", id);
        transaction.addProperty("username", account.username);
        transaction.addProperty("emailid", account.email);
        transaction.addProperty("gw", gateway);
        transaction.addProperty("amount", plan.get("amount").getAsDouble());
        transaction.addProperty("refid", "ref_" + id);
        transaction.addProperty("planid", plan.get("_id").getAsString());
        transaction.add("plan", plan);
        transaction.addProperty("gw_status", "pending");
        transaction.addProperty("status", "pending");
        transaction.addProperty("user_status", "pending");
        transaction.addProperty("ui_status", "Pending");
        long now = System.currentTimeMillis();
        transaction.addProperty("created_date", now);
        transaction.addProperty("modified_date", now);
        transactions.put(id, transaction);
        JsonObject answer = status(200, "Payment started");
        answer.addProperty("id", id);
        answer.addProperty("gw", gateway);
        answer.addProperty("refid", "ref_" + id);
        answer.addProperty("customer", "cus_" + account.username);
        answer.addProperty("clientSecret", "pi_" + id + "_secret_" + UUID.randomUUID());
        answer.addProperty("paymentIntentId", "pi_" + id);
        answer.addProperty("publishableKey", "pk_local");
        answer.addProperty("ephemeralKey", "ek_" + id);
        return answer;
    }

    /** No gateway ever reports money received here, so a payment never completes. */
    private JsonObject paymentSuccess(Account account, JsonObject body) {
        JsonObject transaction = transactions.get(text(body, "id"));
        if (account == null || transaction == null
                || !account.email.equals(transaction.get("emailid").getAsString())) {
            return refused("No such payment");
        }
        transaction.addProperty("tid", text(body, "tid"));
        return status(402, "Payment not received");
    }

    private JsonObject cancelPayment(Account account, JsonObject body) {
        JsonObject transaction = transactions.get(text(body, "id"));
        if (account == null || transaction == null
                || !account.email.equals(transaction.get("emailid").getAsString())) {
            return refused("No such payment");
        }
        transaction.addProperty("gw_status", "failed");
        transaction.addProperty("status", "failed");
        transaction.addProperty("user_status", "failed");
        transaction.addProperty("ui_status", "Failed");
        transaction.addProperty("remarks", text(body, "code") + " " + text(body, "message"));
        transaction.addProperty("modified_date", System.currentTimeMillis());
        return status(200, "Payment cancelled");
    }

    private JsonObject transactions(Account account) {
        if (account == null) {
            return refused("Not signed in");
        }
        JsonArray list = new JsonArray();
        for (JsonObject transaction : transactions.values()) {
            if (account.email.equals(transaction.get("emailid").getAsString())) {
                list.add(transaction);
            }
        }
        JsonObject answer = status(200, "Transactions");
        answer.add("data", list);
        return answer;
    }

    private JsonObject requestRefund(Account account, JsonObject body) {
        if (account == null) {
            return refused("Not signed in");
        }
        if (account.plan == null || !text(body, "payid").equals(account.payId)) {
            return refused("No paid plan to refund");
        }
        return status(200, "Refund requested");
    }

    // ---- servers

    private JsonObject serverList() {
        JsonObject categories = new JsonObject();
        categories.add("free", countries("free", new String[][]{{"United States", "US"}, {"Germany", "DE"}, {"India", "IN"}}));
        categories.add("premium", countries("premium", new String[][]{{"Japan", "JP"}, {"United Kingdom", "GB"}}));
        JsonObject answer = status(200, "Servers");
        answer.add("data", categories);
        return answer;
    }

    private JsonArray countries(String type, String[][] names) {
        JsonArray list = new JsonArray();
        for (String[] name : names) {
            JsonObject country = new JsonObject();
            country.addProperty("cname", name[0]);
            country.addProperty("code", name[1]);
            // India's law makes VPN providers keep their users' details: connecting there asks for a phone number first.
            country.addProperty("ulog", name[1].equals("IN"));
            country.addProperty("iplog", false);
            JsonArray regions = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                regions.add(region(type, name[1], i));
            }
            country.add("regions", regions);
            list.add(country);
        }
        return list;
    }

    private JsonObject region(String type, String code, int index) {
        String regionId = code.toLowerCase(Locale.ROOT) + index;
        JsonObject region = new JsonObject();
        region.addProperty("regionid", regionId);
        region.addProperty("region", code + " " + index);
        region.addProperty("displayname", code + " " + index);
        region.addProperty("ctype", "relay");
        region.addProperty("count", "1");
        JsonArray servers = new JsonArray();
        servers.add(serverEntry(type, code, regionId));
        region.add("server", servers);
        return region;
    }

    private JsonObject serverEntry(String type, String code, String regionId) {
        JsonObject server = new JsonObject();
        server.addProperty("regionid", regionId);
        server.addProperty("region", regionId);
        server.addProperty("code", code);
        server.addProperty("servername", regionId + "-1");
        server.addProperty("serverip", "127.0.0.1");
        server.addProperty("pingip", "127.0.0.1");
        server.addProperty("port", "443");
        server.addProperty("ctype", "relay");
        // The protocol key the tunnel runs ("jvpn": the relay handshake), the relay's key and its port.
        server.addProperty("type", "jvpn");
        server.addProperty("key", System.getProperty("relay.key", "secret"));
        server.addProperty("cs", "tcp:" + System.getProperty("relay.port." + code, System.getProperty("relay.port", "8090")));
        server.addProperty("displayName", regionId);
        server.addProperty("rurl", relayUrl);
        server.addProperty("status", true);
        JsonObject controls = new JsonObject();
        JsonArray protocols = new JsonArray();
        protocols.add(protocol("UDP", "udp", 443));
        protocols.add(protocol("TCP", "tcp", 443));
        controls.add("pls", protocols);
        server.add("cstr", controls);
        return server;
    }

    private JsonObject protocol(String name, String value, int port) {
        JsonObject protocol = new JsonObject();
        protocol.addProperty("n", name);
        protocol.addProperty("pl", value);
        protocol.addProperty("p", port);
        return protocol;
    }

    private JsonObject server(String regionId) {
        if (regionId.equals("00")) {
            // The fast server, the one a free account may use: the first free region's.
            regionId = serverList().getAsJsonObject("data").getAsJsonArray("free").get(0).getAsJsonObject()
                    .getAsJsonArray("regions").get(0).getAsJsonObject().get("regionid").getAsString();
        }
        for (Map.Entry<String, JsonElement> category : serverList().getAsJsonObject("data").entrySet()) {
            for (JsonElement country : category.getValue().getAsJsonArray()) {
                for (JsonElement region : country.getAsJsonObject().getAsJsonArray("regions")) {
                    if (region.getAsJsonObject().get("regionid").getAsString().equals(regionId)) {
                        JsonObject answer = status(200, "Server");
                        answer.add("data", region.getAsJsonObject().getAsJsonArray("server").get(0));
                        return answer;
                    }
                }
            }
        }
        return refused("No such region");
    }

    // ---- browser

    private JsonObject browserLinks() {
        JsonArray list = new JsonArray();
        String[][] links = {{"Wikipedia", "https://www.wikipedia.org"}, {"DuckDuckGo", "https://duckduckgo.com"},
                {"OpenStreetMap", "https://www.openstreetmap.org"}};
        for (String[] link : links) {
            JsonObject item = new JsonObject();
            item.addProperty("name", link[0]);
            item.addProperty("url", link[1]);
            list.add(item);
        }
        JsonObject answer = status(200, "Shortcuts");
        answer.add("data", list);
        return answer;
    }

    // ---- help tickets

    private JsonObject topics() {
        JsonArray list = new JsonArray();
        String[][] topics = {
                {"t1", "Connection", "I can't connect", "Connects then drops|Never connects"},
                {"t2", "Account", "Sign-in and devices", "No code received|Too many devices"},
                {"t3", "Payment", "Plans and refunds", "Charged twice|Refund"}};
        for (String[] topic : topics) {
            JsonObject item = new JsonObject();
            item.addProperty("_id", topic[0]);
            item.addProperty("topic", topic[1]);
            item.addProperty("subject", topic[2]);
            JsonArray subtitles = new JsonArray();
            for (String subtitle : topic[3].split("\\|")) {
                subtitles.add(subtitle);
            }
            item.add("subtitle", subtitles);
            item.addProperty("active", true);
            list.add(item);
        }
        JsonObject answer = status(200, "Topics");
        answer.add("data", list);
        return answer;
    }

    private JsonObject createTicket(Account account, JsonObject body) {
        if (account == null) {
            return refused("Not signed in");
        }
        String topicId = text(body, "topicid");
        JsonObject topic = null;
        for (JsonElement element : topics().getAsJsonArray("data")) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(topicId)) {
                topic = element.getAsJsonObject();
            }
        }
        if (topic == null) {
            return refused("No such topic");
        }
        long now = System.currentTimeMillis();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("_id", UUID.randomUUID().toString());
        ticket.addProperty("ticketid", String.valueOf(1000 + account.tickets.size() + 1));
        ticket.addProperty("username", account.username);
        ticket.addProperty("emailid", account.email);
        ticket.addProperty("topicid", topicId);
        ticket.addProperty("topic", topic.get("topic").getAsString());
        ticket.addProperty("subject", topic.get("subject").getAsString());
        ticket.addProperty("subtitle", text(body, "subtitle"));
        ticket.addProperty("comments", text(body, "comments"));
        ticket.addProperty("status", "open");
        ticket.addProperty("created_date", now);
        ticket.addProperty("modified_date", now);
        JsonArray log = new JsonArray();
        JsonObject state = new JsonObject();
        state.addProperty("state", "open");
        state.addProperty("time", now);
        log.add(state);
        ticket.add("statelog", log);
        account.tickets.add(ticket);
        JsonObject answer = status(200, "Ticket " + ticket.get("ticketid").getAsString() + " created");
        answer.add("data", new JsonArray());
        return answer;
    }

    private JsonObject tickets(Account account) {
        if (account == null) {
            return refused("Not signed in");
        }
        JsonArray list = new JsonArray();
        account.tickets.forEach(list::add);
        JsonObject answer = status(200, "Tickets");
        answer.add("data", list);
        return answer;
    }

    // ---- TV sign-in

    private JsonObject tvCode(JsonObject body) {
        String code;
        do {
            // Seven digits: the phone's scanner refuses codes of six characters or fewer.
            code = String.format(Locale.ROOT, "%07d", random.nextInt(10000000));
        } while (tvCodes.containsKey(code));
        TvCode tvCode = new TvCode();
        tvCode.did = text(body, "did");
        tvCodes.put(code, tvCode);
        JsonObject data = new JsonObject();
        data.addProperty("tvcode", code);
        data.addProperty("did", tvCode.did);
        data.addProperty("prefix", text(body, "prefix"));
        data.addProperty("os", text(body, "os"));
        data.addProperty("model", text(body, "d_model"));
        data.addProperty("device", text(body, "device"));
        data.addProperty("created_date", System.currentTimeMillis());
        JsonObject answer = status(200, "Code created");
        answer.add("data", data);
        return answer;
    }

    private JsonObject tvActive(String code) {
        return tvCodes.containsKey(code) ? status(200, "Code is active") : refused("Unknown code");
    }

    private JsonObject tvRegistration(Account account, String code) {
        if (account == null) {
            return refused("Sign in first");
        }
        TvCode tvCode = tvCodes.get(code);
        if (tvCode == null) {
            return refused("Unknown code");
        }
        tvCode.account = account;
        return status(200, "TV signed in");
    }

    private JsonObject tvVerify(JsonObject body) {
        String code = text(body, "tvcode");
        TvCode tvCode = tvCodes.get(code);
        if (tvCode == null) {
            return refused("Unknown code");
        }
        if (tvCode.account == null) {
            return status(405, "Waiting for sign-in");
        }
        tvCodes.remove(code);
        addDevice(tvCode.account, body);
        return accountAnswer(tvCode.account, 200, "Signed in");
    }

    // ---- helpers

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }

    private static JsonObject status(int status, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("reason", reason);
        answer.addProperty("message", reason);
        if (status >= 400) {
            answer.addProperty("error", reason);
        }
        return answer;
    }

    private static JsonObject refused(String reason) {
        return status(400, reason);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }
}
