/*
 * Stand-in for the app's own server (the endpoints of lanvora.sdk.api.ApiService), which can't be had here.
 * A small working server on loopback only, speaking the app's protobuf messages (lanvora.sdk.protobuf.HP):
 * accounts with passwords and auth tokens, balance, statement pages, promo codes, cash-out options and top-ups,
 * flavour config, content, notifications, word of the day, logs, and the pictures its data names (plain placeholders,
 * one colour each). Its data starts from standin/server/data.json.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lanvora.sdk.protobuf.HP;
import standin.pubnative.Answer;
import standin.pubnative.OfferWallStandIn;
import standin.pubnative.PubNativeStandIn;

public class StandInServer {

    public static final int DEFAULT_PORT = 8765;

    /** The data file's shape; see data.json. */
    static class Data {
        int pageSize;
        int signUpBonus;
        /** The newest release; /me prompts the users marked promptForUpdate to update to it. */
        Release release;
        Map<String, Integer> codes = new HashMap<>();
        List<Option> cashoutOptions = new ArrayList<>();
        /** Each picture the data names (a path on this server) and its placeholder's colour. */
        Map<String, String> pictures = new HashMap<>();
        List<CountryData> countries = new ArrayList<>();
        List<String> interests = new ArrayList<>();
        Map<String, Boolean> config = new HashMap<>();
        Map<String, String> texts = new HashMap<>();
        Map<String, Float> ratios = new HashMap<>();
        Map<String, String> partners = new HashMap<>();
        List<Article> contents = new ArrayList<>();
        List<Article> partnerContents = new ArrayList<>();
        List<NotificationData> notifications = new ArrayList<>();
        List<String[]> words = new ArrayList<>();
        List<UserData> users = new ArrayList<>();
        Map<String, String> banner;
    }

    static class Release { String version; int versionCode; }
    static class Option { int id; String cardType; int amount; float cost; String info; String iconUrl; String terms; }
    /** A country offers its own interests, in its own order, or else the data's. */
    static class CountryData { String name; String code; String prefix; List<String> interests; }
    static class Article { String type; String placement; String title; String description; String url; String publisher; String logo; }
    static class NotificationData { String title; String message; String link; }
    public static class Line { public long createdAt; public long type; public float amount; public String title; public String description; }

    public static class UserData {
        public long id;
        public String email;
        public String password;
        public int kobo;
        public String code;
        public String phone;
        public boolean phoneVerified;
        public boolean emailVerified;
        public boolean whatsNew;
        public boolean promptForUpdate;
        public int rating;
        public String country = "US";
        public String gender;
        public String birthDate;
        public List<String> interests = new ArrayList<>();
        public List<String> notEligible = new ArrayList<>();
        /** This user's profile flags (Config field name to value), over the data file's. */
        public Map<String, Boolean> config = new HashMap<>();
        public List<Line> statement = new ArrayList<>();
        public HP.UserPreferences preferences;
        public int contentCursor;
        /** This user's content starts with the partner slots: an ad network's ad and a recommendation widget. */
        public boolean partnerContent;
        public float power;
        public int notificationsSeen;
        public List<HP.Log> logs = new ArrayList<>();
        public List<String> claimed = new ArrayList<>();
    }

    /** A refusal: sent as an HP.Response with a status other than 200. */
    static class Refusal extends Exception {
        final int status;
        final String title;

        Refusal(int status, String title, String description) {
            super(description);
            this.status = status;
            this.title = title;
        }
    }

    private final Data data;
    private final Map<String, UserData> tokens = new HashMap<>();
    private final List<HP.Log> anonymousLogs = new ArrayList<>();
    private final List<HP.ImpressionLog> impressions = new ArrayList<>();
    private HttpServer http;
    private long nextId = 1000;

    public StandInServer() {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        for (UserData user : data.users) {
            nextId = Math.max(nextId, user.id + 1);
        }
    }

    /** Starts a server on 127.0.0.1 at the given port; the app's base URL setting points at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** The user an email belongs to, or null; for tests and the start command. */
    public synchronized UserData user(String email) {
        for (UserData user : data.users) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Adds an account with a balance, as if it had signed up and earned the points. */
    public synchronized UserData addUser(String email, String password, int points) {
        UserData user = new UserData();
        user.id = nextId++;
        user.email = email;
        user.password = password;
        data.users.add(user);
        credit(user, points, "Reading reward", "Lock screen news");
        return user;
    }

    public synchronized List<HP.ImpressionLog> impressions() {
        return new ArrayList<>(impressions);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String auth = exchange.getRequestHeaders().getFirst("X-Auth");
        if (data.pictures.containsKey(path.substring(1))) {
            send(exchange, 200, "image/png", picture(path.substring(1)));
            return;
        }
        Answer ad = PubNativeStandIn.answer(path, query, root());
        if (ad == null) {
            ad = OfferWallStandIn.answer(path, query, root());
        }
        if (ad != null) {
            send(exchange, ad.status, ad.contentType, ad.body);
            return;
        }
        MessageLite answer;
        int status = 200;
        try {
            answer = route(exchange.getRequestMethod(), path, query, body, auth);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = HP.Response.newBuilder().setTitle(refusal.title).setDescription(refusal.getMessage()).build();
        }
        send(exchange, status, "application/x-protobuf", answer.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The method argument only shows in the 404 text, so each path answers the same to any HTTP
     * method.
     */
    private MessageLite route(String method, String path, Map<String, String> query, byte[] body, String auth)
            throws IOException, Refusal {
        switch (path) {
            case "/s":
                return signUp(HP.SignUpRequest.parseFrom(body));
            case "/si":
                return signIn(HP.SignUpRequest.parseFrom(body));
            case "/flavour-config":
                return flavourConfig();
            case "/fp":
                return forgotPassword(HP.ForgotPasswordRequest.parseFrom(body));
            case "/l":
                return logs(HP.LogRequest.parseFrom(body), auth);
            case "/v2/log/impression":
                impressions.addAll(HP.ImpressionRequest.parseFrom(body).getImpressionsList());
                // Impressions are only stored for impressions() to read back, and the answer is
                // always an empty Response.
                return HP.Response.getDefaultInstance();
            case "/w":
                return wordOfDay();
        }
        UserData user = tokens.get(auth);
        if (user == null) {
            throw new Refusal(401, "Signed out", "Please log in again.");
        }
        if (path.startsWith("/v2/topup/")) {
            return topUp(user, Integer.parseInt(path.substring("/v2/topup/".length())));
        }
        if (path.startsWith("/update-information/")) {
            // Any id after /update-information/ gets the same empty AppUpdateInfo.
            return HP.AppUpdateInfo.getDefaultInstance();
        }
        switch (path) {
            case "/me":
                return me(user);
            case "/v4/st":
                return statement(user, query.get("before"));
            case "/clc":
                return claimCode(user, HP.ClaimCodeRequest.parseFrom(body).getCode());
            case "/crc":
                return createCode(user, HP.CreateCodeRequest.parseFrom(body).getCode());
            case "/cashout-options":
                return cashoutOptions();
            case "/e":
                return updateEmail(user, HP.UpdateEmailRequest.parseFrom(body).getNewEmail(), auth);
            case "/evr":
                // Nothing is sent here: the reply only says a link went out, and emailVerified is
                // left as it was.
                return response("Check your inbox", "We sent a verification link to " + user.email + ".");
            case "/up":
                user.password = HP.UpdatePasswordRequest.parseFrom(body).getNewPassword();
                return response("Password changed", "Your new password is saved.");
            case "/cpn":
                return checkPhoneNumber(user, HP.CheckPhoneNumberRequest.parseFrom(body).getPhoneNumber());
            case "/ur":
                user.rating = HP.UserRatingRequest.parseFrom(body).getRating();
                return response("Thank you", "Your rating is saved.");
            case "/i":
                user.interests = names(HP.InterestRequest.parseFrom(body).getInterestsList());
                return response("Interests", "Your interests are saved.");
            case "/user-preferences":
                user.preferences = HP.UserPreferences.parseFrom(body);
                return user.preferences;
            case "/c":
            case "/v2/content":
                return contents(user, HP.ContentRequest.parseFrom(body).getLength(), "no-ads".equals(query.get("content-mode")));
            case "/content/shields":
                // Shields are always an empty response.
                return HP.ContentShieldResponse.getDefaultInstance();
            case "/n":
                return notifications(user);
            case "/partners/status":
                return partnerStatus(user, query.get("partner"));
            case "/app_messages":
                return appMessages();
        }
        throw new Refusal(404, "Not found", method + " " + path + " is not served.");
    }

    private HP.SignUpResponse signUp(HP.SignUpRequest request) throws Refusal {
        if (request.getEmail().isEmpty() || request.getPassword().isEmpty()) {
            throw new Refusal(400, "Sign up failed", "Email and password are needed.");
        }
        if (user(request.getEmail()) != null) {
            throw new Refusal(409, "Sign up failed", "An account with " + request.getEmail() + " already exists.");
        }
        UserData user = new UserData();
        user.id = nextId++;
        user.email = request.getEmail();
        user.password = request.getPassword();
        user.birthDate = request.getBirthDate();
        user.gender = request.hasGender() ? request.getGender().name() : null;
        user.interests = names(request.getInterestsList());
        data.users.add(user);
        if (data.signUpBonus > 0) {
            credit(user, data.signUpBonus, "Welcome bonus", "For joining");
        }
        return session(user);
    }

    private HP.SignUpResponse signIn(HP.SignUpRequest request) throws Refusal {
        UserData user = user(request.getEmail());
        if (user == null || !user.password.equals(request.getPassword())) {
            throw new Refusal(401, "Log in failed", "Wrong email or password.");
        }
        return session(user);
    }

    private HP.SignUpResponse session(UserData user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        // Tokens made here never expire. logs removes one only when a batch sent with it holds a
        // SIGN_OUT action.
        return HP.SignUpResponse.newBuilder().setAuthToken(token).setId(user.id)
                .addAllInterests(interests(user.interests)).build();
    }

    private HP.MeResponse me(UserData user) {
        HP.Config.Builder config = HP.Config.newBuilder();
        for (com.google.protobuf.Descriptors.FieldDescriptor field : HP.Config.getDescriptor().getFields()) {
            if (user.config.containsKey(field.getName())) {
                config.setField(field, user.config.get(field.getName()));
            } else if (data.config.containsKey(field.getName())) {
                config.setField(field, data.config.get(field.getName()));
            } else if (data.texts.containsKey(field.getName())) {
                config.setField(field, data.texts.get(field.getName()));
            } else if (data.ratios.containsKey(field.getName())) {
                config.setField(field, data.ratios.get(field.getName()));
            }
        }
        // The currency format and the app-messages time are fixed values, the same for every user.
        // The time is 1, as appMessages also gives.
        HP.MeResponse.Builder me = HP.MeResponse.newBuilder()
                .setKobo(user.kobo)
                .setBalance(user.kobo / 100f)
                .setCurrencyFormat("#,##0")
                .setEmailVerified(user.emailVerified)
                .setUserRating(user.rating)
                .setIsVerified(user.phoneVerified)
                .setWhatsNew(user.whatsNew)
                .setPromptForUpdate(user.promptForUpdate)
                .setReleaseVersion(data.release.version)
                .setReleaseVersionCode(data.release.versionCode)
                .setConfig(config)
                .setCountry(user.country)
                .addAllInterests(interests(user.interests))
                .setAppMessagesUpdatedAt(1);
        if (user.phone != null) {
            // Every saved number gets the fixed operator name Loopback Mobile.
            me.setPhoneNumber(user.phone).setMobileOperatorName("Loopback Mobile");
        }
        if (user.code != null) {
            me.setCode(user.code);
        }
        // Every profile holds the user's preferences, empty until the app first saves them.
        me.setUserPreferences(user.preferences != null ? user.preferences : HP.UserPreferences.getDefaultInstance());
        if (data.banner != null) {
            me.setInAppBanner(HP.InAppBanner.newBuilder().setTextLine1(data.banner.get("line1"))
                    .setTextLine2(data.banner.get("line2")).setLink(data.banner.get("link"))
                    .setHexLeft(data.banner.get("hexLeft")).setHexRight(data.banner.get("hexRight")));
        }
        return me.build();
    }

    /**
     * Newest first, times in seconds; "before" is the token of the last line of the page before, "next" the one of
     * this page.
     */
    private HP.StatementResponseV2 statement(UserData user, String before) {
        long limit = before == null || before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before);
        List<Line> lines = new ArrayList<>(user.statement);
        lines.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        HP.StatementResponseV2.Builder page = HP.StatementResponseV2.newBuilder();
        int count = 0;
        boolean more = false;
        for (Line line : lines) {
            if (line.createdAt >= limit) {
                continue;
            }
            if (count == data.pageSize) {
                more = true;
                break;
            }
            page.addItems(HP.StatementItemV2.newBuilder().setCreatedAt(line.createdAt / 1000).setType(line.type)
                    .setAmount(line.amount).setTitle(line.title).setDescription(line.description)
                    .setRunningTotal(runningTotal(user, line)));
            limit = Math.min(limit, line.createdAt);
            count++;
        }
        if (more) {
            page.setNext(String.valueOf(limit));
        }
        return page.build();
    }

    private float runningTotal(UserData user, Line upTo) {
        float total = 0;
        for (Line line : user.statement) {
            if (line.createdAt <= upTo.createdAt) {
                total += line.amount;
            }
        }
        return total;
    }

    private HP.Response claimCode(UserData user, String code) throws Refusal {
        Integer points = data.codes.get(code);
        if (points == null) {
            throw new Refusal(404, "Invalid code", "The code " + code + " does not exist.");
        }
        if (user.claimed.contains(code)) {
            throw new Refusal(409, "Code already used", "You have already used the code " + code + ".");
        }
        user.claimed.add(code);
        credit(user, points, "Promo code", code);
        return response("Code applied", "You got " + points + " points.");
    }

    private HP.Response createCode(UserData user, String code) throws Refusal {
        for (UserData other : data.users) {
            if (other != user && code.equalsIgnoreCase(other.code)) {
                throw new Refusal(409, "Code taken", "The code " + code + " is taken, try another.");
            }
        }
        user.code = code;
        return response("Invite code saved", "Your invite code is " + code + ".");
    }

    private HP.CashoutOptionsResponse cashoutOptions() {
        HP.CashoutOptionsResponse.Builder options = HP.CashoutOptionsResponse.newBuilder();
        for (Option option : data.cashoutOptions) {
            options.addOptions(option(option));
        }
        return options.build();
    }

    private HP.CashoutOption option(Option option) {
        return HP.CashoutOption.newBuilder().setId(option.id).setCardType(HP.GiftCardType.valueOf(option.cardType))
                .setAmount(option.amount).setCost(option.cost).setGiftCardInfo(option.info)
                .setIconUrl(root() + option.iconUrl).setTermsAndConditions(option.terms).build();
    }

    private HP.Response topUp(UserData user, int optionId) throws Refusal {
        for (Option option : data.cashoutOptions) {
            if (option.id == optionId) {
                int cost = Math.round(option.cost * 100);
                if (user.kobo < cost) {
                    throw new Refusal(402, "Not enough points", "You need " + Math.round(option.cost)
                            + " points for this card.");
                }
                user.kobo -= cost;
                Line line = line(352, -option.cost, "Cash out", option.cardType + " " + option.amount);
                user.statement.add(line);
                return response("Cash out done", "Your " + option.cardType + " card of " + option.amount
                        + " is on its way.");
            }
        }
        throw new Refusal(404, "Cash out failed", "There is no such option.");
    }

    private HP.UpdateEmailResponse updateEmail(UserData user, String email, String auth) throws Refusal {
        UserData other = user(email);
        if (other != null && other != user) {
            throw new Refusal(409, "Email taken", "An account with " + email + " already exists.");
        }
        user.email = email;
        user.emailVerified = false;
        // The email changes at once, with no confirmation step, and the caller's own token comes
        // back unchanged.
        return HP.UpdateEmailResponse.newBuilder().setEmail(email).setAuthToken(auth).build();
    }

    private HP.Response forgotPassword(HP.ForgotPasswordRequest request) throws Refusal {
        UserData user = user(request.getEmail());
        if (user == null) {
            throw new Refusal(404, "Unknown email", "No account uses " + request.getEmail() + ".");
        }
        // The reset link carries a token that signs its holder in for the password update.
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        // No email goes out. The token is kept as a log line so that resetLinkToken can read the
        // newest one. Until a SIGN_OUT log removes it, it signs its holder in for every endpoint,
        // not just the password update.
        user.logs.add(HP.Log.newBuilder().setData("reset-token=" + token).build());
        return response("Check your email", "We sent a reset link to " + user.email + ".");
    }

    /** The token of the newest reset link sent to a user, as the email would carry it. */
    public synchronized String resetLinkToken(String email) {
        String token = null;
        for (HP.Log log : user(email).logs) {
            if (log.getData().startsWith("reset-token=")) {
                token = log.getData().substring("reset-token=".length());
            }
        }
        return token;
    }

    private HP.Response checkPhoneNumber(UserData user, String number) throws Refusal {
        // No code is sent or checked. Any number that passes this pattern is verified at once,
        // unless another account has already verified it. The pattern is a plus sign, then 8 to 15
        // digits not starting with 0, e.g. +447911123456.
        if (!number.matches("\\+[1-9][0-9]{7,14}")) {
            throw new Refusal(400, "Invalid number", number + " is not a valid phone number.");
        }
        for (UserData other : data.users) {
            if (other != user && number.equals(other.phone) && other.phoneVerified) {
                throw new Refusal(409, "Number taken", number + " is verified on another account.");
            }
        }
        user.phone = number;
        user.phoneVerified = true;
        return response("Number verified", number + " is verified.");
    }

    private HP.LogResponse logs(HP.LogRequest request, String auth) {
        UserData user = tokens.get(auth);
        (user == null ? anonymousLogs : user.logs).addAll(request.getLogsList());
        for (HP.Log log : request.getLogsList()) {
            if (log.getAction() == HP.Action.SIGN_OUT) {
                tokens.remove(auth);
            }
        }
        return HP.LogResponse.getDefaultInstance();
    }

    /** All logs a user's sessions sent. */
    public synchronized List<HP.Log> logs(String email) {
        return new ArrayList<>(user(email).logs);
    }

    private HP.Contents contents(UserData user, int length, boolean noAds) {
        HP.Contents.Builder contents = HP.Contents.newBuilder();
        List<Article> pool = new ArrayList<>(user.partnerContent ? data.partnerContents : new ArrayList<Article>());
        for (Article article : data.contents) {
            if (!(noAds && article.type.equals("ADVERT"))) {
                pool.add(article);
            }
        }
        for (int i = 0; i < Math.min(length, pool.size()); i++) {
            Article article = pool.get((user.contentCursor + i) % pool.size());
            long id = nextId++;
            // The verification token follows a fixed pattern: token- and then the item id, e.g.
            // token-1004.
            contents.addMeta(HP.ContentMeta.newBuilder().setContentType(HP.ContentType.valueOf(article.type))
                    .setPlacement(HP.ContentPlacement.valueOf(article.placement)).setObjectId(id)
                    .setSource(article.publisher).setVerificationToken("token-" + id));
            HP.ContentItem.Builder item = HP.ContentItem.newBuilder().setId(id).setTitle(article.title)
                    .setDescription(article.description).setEngagementUrl(article.url)
                    .setPublisher(article.publisher).setImage(ByteString.copyFrom(Images.png(id)))
                    .setImageHash(id).setStart(System.currentTimeMillis() / 1000L - 60L)
                    .setEnd(System.currentTimeMillis() / 1000L + 86_400L);
            // The publisher's logo, shown beside the item's title.
            if (article.logo != null) {
                item.setBlockImage(ByteString.copyFrom(picture(article.logo))).setBlockImageHash(article.logo.hashCode());
            }
            contents.addItems(item);
        }
        user.contentCursor += length;
        // Each fetch fills the power bar a tenth more.
        user.power = Math.min(100f, user.power + 10f);
        return contents.setBucketPercentage(user.power).build();
    }

    private HP.NotificationsResponse notifications(UserData user) {
        HP.NotificationsResponse.Builder answer = HP.NotificationsResponse.newBuilder();
        for (int i = user.notificationsSeen; i < data.notifications.size(); i++) {
            NotificationData notification = data.notifications.get(i);
            // Every notification has the fixed type 1, is stamped with the time of this call, and
            // stays valid for one day from then.
            answer.addNotifications(HP.Notification.newBuilder().setType(1).setTitle(notification.title)
                    .setMessage(notification.message).setLink(notification.link)
                    .setCreatedAt(System.currentTimeMillis()).setValidUntil(System.currentTimeMillis() + 86_400_000L));
        }
        user.notificationsSeen = data.notifications.size();
        return answer.build();
    }

    private HP.WordOfDayResponse wordOfDay() {
        String[] word = data.words.get((int) (System.currentTimeMillis() / 86_400_000L % data.words.size()));
        // The delay is a fixed day. The word is picked by whole days since the epoch modulo the
        // list size, so data.words must not be empty.
        return HP.WordOfDayResponse.newBuilder().setWord(word[0]).setDescription(word[1]).setDelay(86_400_000L).build();
    }

    private HP.Response partnerStatus(UserData user, String partner) throws Refusal {
        if (user.notEligible.contains(partner)) {
            throw new Refusal(403, "Not eligible", "This offer is not open to you.");
        }
        if (!"open".equals(data.partners.get(partner))) {
            throw new Refusal(404, "Not available", "This offer is not available now.");
        }
        return response(partner, "open");
    }

    /** The data's countries, each with the flavour's interests; a new device, which names none, finds its own under "". */
    private HP.FlavourConfigResponse flavourConfig() {
        HP.FlavourConfigResponse.Builder config = HP.FlavourConfigResponse.newBuilder()
                .addAllInterests(interests(data.interests));
        for (CountryData country : data.countries) {
            config.addCountries(HP.Country.newBuilder().setName(country.name).setCountryCode(country.code)
                    .setMobilePrefix(country.prefix).addAllInterests(interests(country.interests != null ? country.interests : data.interests)));
        }
        return config.build();
    }

    private HP.AppMessagesResponse appMessages() {
        // The timestamp is fixed at 1, so it never changes between calls.
        return HP.AppMessagesResponse.newBuilder().setTimestamp(1).setMessages(HP.AppMessages.newBuilder()
                .setPartnerWatchEarnMessage(data.texts.get("partner_watch_earn_message"))
                .setPartnerTryEarnMessage(data.texts.get("partner_try_earn_message"))
                .setTutorial4Balance(data.texts.get("tutorial4_balance"))
                .setTutorial41(data.texts.get("tutorial4_1"))
                .setTutorial42(data.texts.get("tutorial4_2"))).build();
    }

    /** This server's own address, on the port it listens on. */
    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The placeholder of a picture that the data names: one solid shape in its colour. */
    private byte[] picture(String path) {
        // Every picture is a solid 64x36 PNG. The first character of the data's colour string is
        // dropped, the rest is read as hex, and full alpha is added, so "#1E88E5" becomes
        // 0xFF1E88E5.
        return Images.solid(0xFF000000 | Integer.parseInt(data.pictures.get(path).substring(1), 16));
    }

    private void credit(UserData user, int points, String title, String description) {
        user.kobo += points * 100;
        user.statement.add(line(402, points, title, description));
    }

    private Line line(long type, float amount, String title, String description) {
        Line line = new Line();
        line.createdAt = System.currentTimeMillis() + nextId++;
        line.type = type;
        line.amount = amount;
        line.title = title;
        line.description = description;
        return line;
    }

    private static HP.Response response(String title, String description) {
        return HP.Response.newBuilder().setTitle(title).setDescription(description).build();
    }

    private static List<HP.Interest> interests(List<String> names) {
        List<HP.Interest> interests = new ArrayList<>();
        for (String name : names) {
            interests.add(HP.Interest.valueOf(name));
        }
        return interests;
    }

    private static List<String> names(List<HP.Interest> interests) {
        List<String> names = new ArrayList<>();
        for (HP.Interest interest : interests) {
            names.add(interest.name());
        }
        return names;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
