// Stand-in for the shop's SOAP 1.1 web service (the maker's server is not available), for tests and
// local runs of the app: an in-memory shop on loopback that starts from catalogue.json and images/.
// The app's method names arrive empty, so calls are told apart by their parameter names.
package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class ShopService {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";
    private static final String FAILED = "Process has failed. ";
    private static final String SUCCESS = "1";
    private static final String NO_IMAGE = "300:No File";
    private static final List<String> NAME_FIELDS = List.of("UserName", "PhoneNumber", "SecondaryNumber", "EmailID");
    private static final List<String> ADDRESS_FIELDS = List.of("UserAddress", "LandMark", "UserArea");

    private record Partner(String key, String name, List<JsonObject> categories, List<JsonObject> products,
                           List<JsonObject> gallery) {
    }

    private final HttpServer server;
    private final Map<String, Partner> partners = new LinkedHashMap<>();   // by upper-case key
    private final Map<String, byte[]> images = new HashMap<>();            // by name, without ".png"
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> partnerKeyOfUser = new HashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lastCalls = new HashMap<>();  // by operation
    private int nextUserId = 1001;
    private int nextOrderNumber = 501;

    private ShopService(int port) throws IOException {
        loadCatalogue();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service on 127.0.0.1; port 0 picks a free port. */
    public static ShopService start(int port) throws IOException {
        return new ShopService(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registered users by ID, as copies. */
    public synchronized Map<Integer, JsonObject> users() {
        Map<Integer, JsonObject> copy = new LinkedHashMap<>();
        users.forEach((id, user) -> copy.put(id, user.deepCopy()));
        return copy;
    }

    /** Placed orders as copies: the header fields plus PartnerKey, Details (lines) and Delivery. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> copy = new ArrayList<>();
        orders.values().forEach(order -> copy.add(order.deepCopy()));
        return copy;
    }

    /** The parameters of the last call of operation, as received, or null. */
    public synchronized Map<String, String> lastCall(String operation) {
        return lastCalls.get(operation);
    }

    /** The partner key user userId is linked to, as the catalogue spells it, or null. */
    public synchronized String partnerKeyOf(int userId) {
        return partnerKeyOfUser.get(userId);
    }

    // ---- Catalogue ----

    private void loadCatalogue() throws IOException {
        JsonObject root;
        try (Reader reader = new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : root.getAsJsonArray("Partners")) {
            JsonObject row = element.getAsJsonObject();
            Partner partner = new Partner(row.get("PartnerKey").getAsString(), row.get("PartnerName").getAsString(),
                    objects(row.getAsJsonArray("Categories")), objects(row.getAsJsonArray("Products")),
                    objects(row.getAsJsonArray("Gallery")));
            partners.put(normalKey(partner.key()), partner);
            for (JsonObject category : partner.categories()) {
                loadImage(category, "CategoryImage");
            }
            for (JsonObject product : partner.products()) {
                loadImage(product, "ProductImage");
            }
            for (JsonObject picture : partner.gallery()) {
                loadImage(picture, "ImageName");
            }
        }
    }

    private void loadImage(JsonObject row, String field) throws IOException {
        String name = text(row, field);
        if (name == null || images.containsKey(name)) {
            return;
        }
        try (InputStream in = ShopService.class.getResourceAsStream("images/" + name + ".png")) {
            if (in != null) {
                images.put(name, in.readAllBytes());
            }
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ShopService.class.getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException("Resource not found: " + name);
        }
        return in;
    }

    // ---- HTTP and SOAP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendFault(exchange, 405, "Client", "Only POST is supported");
                return;
            }
            Map<String, String> params;
            try {
                params = readCall(exchange.getRequestBody());
            } catch (Exception badRequest) {
                sendFault(exchange, 500, "Client", "Bad SOAP request: " + badRequest.getMessage());
                return;
            }
            String operation = operationFor(params.keySet());
            if (operation == null) {
                sendFault(exchange, 500, "Client", "No operation takes the parameters " + params.keySet());
                return;
            }
            String result;
            try {
                result = perform(operation, params);
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                     | NumberFormatException badData) {
                result = FAILED + "Invalid data: " + badData.getMessage();
            } catch (RuntimeException error) {
                sendFault(exchange, 500, "Server", error.toString());
                return;
            }
            send(exchange, 200, "<" + operation + "Response xmlns=\"" + TEMPURI + "\"><" + operation + "Result>"
                    + escape(result) + "</" + operation + "Result></" + operation + "Response>");
        } finally {
            exchange.close();
        }
    }

    /** The Body's first element's child elements, as name to text. */
    private static Map<String, String> readCall(InputStream body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Document document = builder.parse(body);
        Element envelope = document.getDocumentElement();
        if (!isSoap(envelope, "Envelope")) {
            throw new IllegalArgumentException("not a SOAP 1.1 Envelope");
        }
        Element soapBody = null;
        for (Element child : childElements(envelope)) {
            if (isSoap(child, "Body")) {
                soapBody = child;
            }
        }
        List<Element> calls = soapBody == null ? List.of() : childElements(soapBody);
        if (calls.isEmpty()) {
            throw new IllegalArgumentException("no call element in the Body");
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Element param : childElements(calls.get(0))) {
            params.put(param.getLocalName(), param.getTextContent());
        }
        return params;
    }

    private static boolean isSoap(Element element, String localName) {
        return SOAP_ENV.equals(element.getNamespaceURI()) && localName.equals(element.getLocalName());
    }

    private static List<Element> childElements(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) {
                children.add(element);
            }
        }
        return children;
    }

    private static void sendFault(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault>");
    }

    private static void send(HttpExchange exchange, int status, String bodyContent) throws IOException {
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body>" + bodyContent + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Operations ----

    /** The operation a call's parameter names stand for (the names as the app sends them), or null. */
    private static String operationFor(Set<String> names) {
        if (names.equals(Set.of("businessKey", "jsonData"))) return "RegisterUser";
        if (names.equals(Set.of("businessKey", "cid", "partnerkey"))) return "SelectPartner";
        if (names.equals(Set.of("businessKey", "jsonData", "nameoraddress"))) return "UpdateUser";
        if (names.equals(Set.of("businessKey", "jsonDataHeaders", "jsonDataDetails", "jsonDeliveryDetails",
                "deliveryCharges"))) return "PlaceOrder";
        if (names.equals(Set.of("businessKey", "userid"))) return "OrderHistory";
        if (names.equals(Set.of("businessKey", "orderid", "updateid"))) return "OrderDetails";
        if (names.equals(Set.of("businessKey", "lastID", "lastUpdateID"))) return "SyncProducts";
        if (names.equals(Set.of("businessKey", "id", "updatenumber"))) return "SyncCategories";
        if (names.equals(Set.of("businessKey", "id", "lastid"))) return "SyncGallery";
        if (names.equals(Set.of("imagename"))) return "DownloadImage";
        if (names.equals(Set.of("id", "typeofUser"))) return "LoginUser";
        return null;
    }

    private synchronized String perform(String operation, Map<String, String> p) {
        lastCalls.put(operation, p);
        return switch (operation) {
            case "RegisterUser" -> registerUser(p.get("jsonData"));
            case "SelectPartner" -> selectPartner(p.get("cid"), p.get("partnerkey"));
            case "UpdateUser" -> updateUser(p.get("jsonData"), p.get("nameoraddress"));
            case "PlaceOrder" -> placeOrder(p.get("businessKey"), p.get("jsonDataHeaders"), p.get("jsonDataDetails"),
                    p.get("jsonDeliveryDetails"), p.get("deliveryCharges"));
            case "OrderHistory" -> orderHistory(p.get("userid"));
            case "OrderDetails" -> orderDetails(p.get("orderid"));
            case "SyncProducts" -> syncProducts(p.get("businessKey"), p.get("lastID"), p.get("lastUpdateID"));
            case "SyncCategories" -> syncCategories(p.get("businessKey"), p.get("id"), p.get("updatenumber"));
            case "SyncGallery" -> syncGallery(p.get("businessKey"), p.get("id"), p.get("lastid"));
            case "DownloadImage" -> downloadImage(p.get("imagename"));
            case "LoginUser" -> loginUser(p.get("id"), p.get("typeofUser"));
            default -> throw new IllegalArgumentException("Unknown operation " + operation);
        };
    }

    private String registerUser(String userJson) {
        JsonObject user = JsonParser.parseString(userJson).getAsJsonObject();
        int id = nextUserId++;
        user.addProperty("ID", id);
        users.put(id, user);
        return String.valueOf(id);
    }

    private String selectPartner(String cid, String partnerKey) {
        Partner partner = partners.get(normalKey(partnerKey));
        if (partner == null) {
            return FAILED + "Partner key not found.";
        }
        int userId = number(cid, -1);
        if (userId < 0) {
            return FAILED + "Invalid user id.";
        }
        partnerKeyOfUser.put(userId, partner.key());
        return SUCCESS;
    }

    private String updateUser(String userJson, String nameOrAddress) {
        JsonObject sent = JsonParser.parseString(userJson).getAsJsonObject();
        List<String> fields;
        if ("name".equals(nameOrAddress)) {
            fields = NAME_FIELDS;
        } else if ("address".equals(nameOrAddress)) {
            fields = ADDRESS_FIELDS;
        } else {
            return FAILED + "Unknown update: " + nameOrAddress;
        }
        JsonObject user = users.get(intValue(sent.get("ID")));
        if (user == null) {
            return FAILED + "User not found.";
        }
        for (String field : fields) {
            if (sent.has(field)) {
                user.add(field, sent.get(field).deepCopy());
            } else {
                user.remove(field);
            }
        }
        return SUCCESS;
    }

    private String placeOrder(String partnerKey, String headerJson, String detailsJson, String deliveryJson,
                              String deliveryCharges) {
        Partner partner = partners.get(normalKey(partnerKey));
        if (partner == null) {
            return FAILED + "Partner key not found.";
        }
        JsonObject header = JsonParser.parseString(headerJson).getAsJsonObject();
        JsonArray details = JsonParser.parseString(detailsJson).getAsJsonArray();
        JsonObject delivery = JsonParser.parseString(deliveryJson).getAsJsonObject();
        if (!header.has("DeliveryCharges")) {
            header.addProperty("DeliveryCharges", Double.parseDouble(deliveryCharges));
        }

        int number = nextOrderNumber++;
        JsonObject order = new JsonObject();
        order.addProperty("ID", number);
        copy(header, order, "UserID", "OrderTotal", "SubTotal", "DeliveryCharges");
        order.addProperty("OrderDate", LocalDate.now() + "T00:00:00");
        order.addProperty("OrderStatus", 0);
        order.addProperty("PartnerKey", partner.key());
        JsonArray lines = new JsonArray();
        for (JsonElement element : details) {
            JsonObject line = new JsonObject();
            line.addProperty("OrderID", number);
            copy(element.getAsJsonObject(), line, "ProductID", "Quantity", "ProductPrice");
            lines.add(line);
        }
        order.add("Details", lines);
        delivery.addProperty("OrderID", number);
        order.add("Delivery", delivery);
        orders.put(number, order);
        return String.valueOf(number);
    }

    private String orderHistory(String userId) {
        int id = number(userId, -1);
        JsonArray history = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (order.has("UserID") && !order.get("UserID").isJsonNull() && order.get("UserID").getAsInt() == id) {
                JsonObject header = new JsonObject();
                copy(order, header, "ID", "UserID", "OrderDate", "OrderTotal", "SubTotal", "DeliveryCharges",
                        "OrderStatus");
                history.add(header);
            }
        }
        return history.toString();
    }

    private String orderDetails(String orderId) {
        JsonObject order = orders.get(number(orderId, -1));
        return order == null ? "[]" : order.get("Details").toString();
    }

    private String syncProducts(String partnerKey, String lastId, String lastUpdateNumber) {
        Partner partner = partners.get(normalKey(partnerKey));
        return partner == null ? "[]" : newer(partner.products(), "ID", lastId, lastUpdateNumber).toString();
    }

    private String syncCategories(String partnerKey, String lastId, String lastUpdateNumber) {
        Partner partner = partners.get(normalKey(partnerKey));
        return partner == null ? "[]" : newer(partner.categories(), "ID", lastId, lastUpdateNumber).toString();
    }

    private String syncGallery(String partnerKey, String lastId, String lastUpdateNumber) {
        Partner partner = partners.get(normalKey(partnerKey));
        if (partner == null) {
            return "[]";
        }
        JsonArray rows = newer(partner.gallery(), "ServerID", lastId, lastUpdateNumber);
        for (JsonElement row : rows) {
            byte[] image = images.get(text(row.getAsJsonObject(), "ImageName"));
            if (image != null) {
                row.getAsJsonObject().addProperty("ImageData", Base64.getEncoder().encodeToString(image));
            }
        }
        return rows.toString();
    }

    private String downloadImage(String imageName) {
        byte[] image = images.get(imageName);
        return image == null ? NO_IMAGE : Base64.getEncoder().encodeToString(image);
    }

    private String loginUser(String userId, String typeOfUser) {
        JsonObject user = users.get(number(userId, -1));
        if (user == null) {
            return "Login noted for unknown " + typeOfUser + " " + userId + ".";
        }
        String name = text(user, "UserName");
        return "Login noted for " + typeOfUser + " " + userId + (name == null ? "" : " (" + name + ")") + ".";
    }

    // ---- Helpers ----

    /** Copies of the rows whose idField is above lastId or whose UpdateNumber is above lastUpdateNumber. */
    private static JsonArray newer(List<JsonObject> rows, String idField, String lastId, String lastUpdateNumber) {
        int idMark = number(lastId, 0);
        int updateMark = number(lastUpdateNumber, 0);
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            if (intValue(row.get(idField)) > idMark || intValue(row.get("UpdateNumber")) > updateMark) {
                result.add(row.deepCopy());
            }
        }
        return result;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            array.forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int intValue(JsonElement value) {
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** The number in text, or fallback when it is missing, empty, "null" or not a number. */
    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException notANumber) {
            return fallback;
        }
    }

    private static String normalKey(String key) {
        return key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
    }
}
