/*
 * Stand-in for the shop backend, which can't be had here: an HTTP server on a loopback port that
 * answers every endpoint the app calls, under /online like the real one. Its data live in memory
 * (one distributor, employees of both kinds, orders of several statuses and dates relative to
 * today) and every answer is computed from them and from the request. Authorised endpoints want
 * "Authorization: Bearer <token from sign-in>". Run alone (it prints its base URL) with
 *   mvn -B -q exec:java -Dexec.mainClass=backend.ShopBackend -Dexec.classpathScope=test
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBackend {

    static final String[] STATUS_NAMES = {"Cancel", "Pending", "Processing", "Packing", "Shipping", "Delivered", "Returned", "Rejected"};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The one distributor account. */
    public final String username = "distributor", email = "distributor@example.com", mobile = "9876543210";
    public final String userId = "7", usersUId = "U7-4821", name = "City Distributor";
    public String password;
    /** The last OTP made by a forgot-password create-request; null once used. */
    public String otp;
    private String otpTimeFrom, otpUserData, otpUserDataType;
    public final List<Employee> employees = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public static class Employee {
        public int id;
        public String firstName, lastName, mobile, email, deliveryRate;
        /** The distributor's own employee (listed, editable), else an individual deliverer. */
        public boolean own;

        Employee(int id, String firstName, String lastName, String mobile, boolean own, String deliveryRate) {
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.mobile = mobile;
            this.email = firstName.toLowerCase() + "@example.com";
            this.own = own;
            this.deliveryRate = deliveryRate;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("employee_first_name", firstName)
                    .put("employee_last_name", lastName == null ? JSONObject.NULL : lastName)
                    .put("mobile_no", mobile).put("employee_current_status_name", "Available")
                    .put("employee_delivery_rate", deliveryRate);
        }
    }

    public static class Item {
        final String name, category, classification, subClassification, unit;
        final int qty, amount;

        Item(String name, String category, String classification, String subClassification, String unit, int qty, int amount) {
            this.name = name;
            this.category = category;
            this.classification = classification;
            this.subClassification = subClassification;
            this.unit = unit;
            this.qty = qty;
            this.amount = amount;
        }
    }

    public static class Order {
        public int id, status, merchantType, orderType, category, deliveryAmount, discount, gst;
        public String orderNo, merchant, client, clientMobile, paymentMode, deliveryTime, employeeRate;
        public LocalDateTime created;
        public Employee employee;
        public final List<Item> items = new ArrayList<>();
        /** Subscription days (category 4): the date of each, delivered ones before today. */
        public final List<LocalDate> subscriptionDays = new ArrayList<>();

        int subTotal() {
            int sum = 0;
            for (Item item : items) sum += item.qty * item.amount;
            return sum;
        }

        public int amount() {
            return subTotal() - discount + gst + deliveryAmount;
        }

        /** Online orders are paid up front, the others on delivery. */
        String paymentStatus() {
            return paymentMode.equals("Online") ? "Paid" : "Unpaid";
        }
    }

    public ShopBackend() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/online/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/online";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Shop backend stand-in at " + new ShopBackend().baseUrl());
    }

    /** Puts the data back as they were at the start, signed-in sessions included. */
    public synchronized void reset() {
        password = "123456";
        otp = null;
        tokens.clear();
        employees.clear();
        employees.add(new Employee(1, "Ravi", "Kumar", "9000000001", true, "30"));
        employees.add(new Employee(2, "Sunil", "Das", "9000000002", true, "25"));
        employees.add(new Employee(3, "Amit", null, "9000000003", false, "40"));
        employees.add(new Employee(4, "Priya", "Sen", "9000000004", false, "35"));
        orders.clear();
        LocalDateTime today = LocalDate.now().atStartOfDay();
        // status, days before today, merchant type, order type, category
        int[][] rows = {{2, 0, 6, 1, 1}, {1, 0, 6, 3, 1}, {5, 0, 7, 1, 1}, {2, 0, 7, 1, 4}, {3, 2, 6, 1, 1}, {4, 4, 6, 3, 1},
                {5, 6, 7, 1, 1}, {0, 9, 6, 1, 1}, {6, 15, 7, 3, 1}, {7, 25, 6, 1, 1}, {5, 40, 6, 1, 1}, {5, 400, 7, 1, 1}};
        for (int i = 0; i < rows.length; i++) {
            Order order = new Order();
            order.id = 101 + i;
            order.orderNo = "ORD-" + (1001 + i);
            order.status = rows[i][0];
            order.created = today.minusDays(rows[i][1]).plusMinutes(i);
            order.merchantType = rows[i][2];
            order.orderType = rows[i][3];
            order.category = rows[i][4];
            order.merchant = order.merchantType == 6 ? "Spice Kitchen" : "Care Pharmacy";
            order.client = "Client " + (i + 1);
            order.clientMobile = "98100000" + String.format("%02d", i + 1);
            order.paymentMode = i % 2 == 0 ? "Online" : "Cash on delivery";
            order.deliveryAmount = 20;
            order.discount = i % 3 == 0 ? 10 : 0;
            order.gst = 5 * (i % 4);
            order.items.add(new Item(order.merchantType == 6 ? "Veg Thali" : "Paracetamol 500", order.merchantType == 6 ? "Meals" : "Tablets",
                    "Regular", null, order.merchantType == 6 ? "plate" : "strip", 1 + i % 3, 50 + 10 * i));
            order.items.add(new Item("Water Bottle", "Drinks", null, null, null, 2, 15));
            if (order.category == 4) {
                for (int day = 0; day < 5; day++) order.subscriptionDays.add(today.toLocalDate().plusDays(day - 2));
            }
            if (order.status >= 3 && order.status <= 6) {
                order.employee = employees.get(i % 2);
                order.employeeRate = order.employee.deliveryRate;
                order.deliveryTime = order.created.plusHours(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a"));
            }
            orders.add(order);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath().substring("/online/api/".length());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            synchronized (this) {
                if (path.equals("login") || path.startsWith("forgot-password")) {
                    answer = open(path, body);
                } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""))) {
                    code = 401;
                    answer = refuse("Unauthenticated.");
                } else {
                    answer = authorised(path, body);
                }
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            answer = refuse("Bad request: " + e.getMessage());
        }
        if (answer == null) {
            code = 404;
            answer = refuse("Not found.");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject refuse(String msg) {
        try {
            return new JSONObject().put("status", 0).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject success(String msg) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", msg);
    }

    private JSONObject open(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "login":
                if (!username.equals(body.optString("username")) || !password.equals(body.optString("password"))) {
                    return refuse("Invalid username or password.");
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return success("Signed in.").put("token", token).put("userId", userId).put("name", name);
            case "forgot-password/create-request":
                String type = body.optString("userDataType"), data = body.optString("userData");
                if (!(type.equals("email") && data.equalsIgnoreCase(email)) && !(type.equals("mobile") && data.equals(mobile))) {
                    return refuse("No account found for this " + (type.equals("email") ? "email address." : "mobile number."));
                }
                otp = String.format("%06d", random.nextInt(1000000));
                otpTimeFrom = String.valueOf(System.currentTimeMillis() / 1000);
                otpUserData = data;
                otpUserDataType = type;
                System.out.println("Shop backend stand-in: OTP for " + data + " is " + otp);
                return success("An OTP has been sent to " + data + ".").put("timeFrom", otpTimeFrom).put("userData", data)
                        .put("userDataType", type).put("userId", userId).put("usersUId", usersUId);
            case "forgot-password":
                if (otp == null || !otp.equals(body.optString("otp")) || !otpTimeFrom.equals(body.optString("timeFrom"))
                        || !otpUserData.equals(body.optString("userData")) || !otpUserDataType.equals(body.optString("userDataType"))
                        || !userId.equals(body.optString("userId")) || !usersUId.equals(body.optString("usersUId"))) {
                    return refuse("Invalid OTP.");
                }
                if (!body.optString("newPassword").equals(body.optString("newPassword_confirmation"))) {
                    return refuse("The password confirmation does not match.");
                }
                password = body.getString("newPassword");
                otp = null;
                return success("Your password has been reset. Please sign in.");
            default:
                return null;
        }
    }

    private JSONObject authorised(String path, JSONObject body) throws JSONException {
        if (path.equals("change-password")) {
            if (!password.equals(body.optString("current_password"))) return refuse("The current password is incorrect.");
            if (!body.optString("new_password").equals(body.optString("new_password_confirmation"))) {
                return refuse("The new password confirmation does not match.");
            }
            password = body.getString("new_password");
            return success("Password changed successfully.");
        } else if (path.equals("order/distributor-order-list")) {
            int start = body.optInt("app_start"), length = body.optInt("app_length", 10);
            JSONArray rows = new JSONArray();
            for (int i = start; i < Math.min(orders.size(), start + length); i++) {
                Order order = orders.get(i);
                rows.put(new JSONObject().put("order_id", String.valueOf(order.id)).put("order_no", order.orderNo)
                        .put("order_amount", order.amount()).put("order_on", order.created.format(DATE_TIME))
                        .put("app_order_status", STATUS_NAMES[order.status]).put("mer_name", order.merchant)
                        .put("client_name", order.client).put("payment_mode", order.paymentMode)
                        .put("payment_status", order.paymentStatus()));
            }
            return success("Orders.").put("data", rows).put("recordsFiltered", orders.size());
        } else if (path.equals("order/viewOrderDetails")) {
            Order order = findOrder(body.optString("order_id"));
            return order == null ? new JSONObject().put("status", 0).put("message", "Order not found.") : details(order);
        } else if (path.startsWith("order/")) {
            return assign(findOrder(path.substring("order/".length())), body);
        } else if (path.equals("dashboard/get-order-details")) {
            return dashboard(body);
        } else if (path.equals("employee/list")) {
            JSONArray rows = new JSONArray();
            for (Employee employee : employees) if (employee.own) rows.put(employee.toJson());
            return success("Employees.").put("data", rows);
        } else if (path.equals("employee") || path.startsWith("employee/")) {
            return employee(path.equals("employee") ? null : path.substring("employee/".length()), body);
        }
        return null;
    }

    private Order findOrder(String id) {
        for (Order order : orders) if (String.valueOf(order.id).equals(id)) return order;
        return null;
    }

    private Employee findEmployee(String id, boolean ownOnly) {
        for (Employee employee : employees) {
            if (String.valueOf(employee.id).equals(id) && (employee.own || !ownOnly)) return employee;
        }
        return null;
    }

    private JSONObject details(Order order) throws JSONException {
        Employee employee = order.employee;
        JSONObject summary = new JSONObject().put("order_on", order.created.format(DATE_TIME))
                .put("status_name", STATUS_NAMES[order.status]).put("order_status", order.status)
                .put("order_category", order.category).put("order_confirmed_by_client", 1)
                .put("client_name", order.client).put("client_mobile_no", order.clientMobile)
                .put("client_email", order.client.toLowerCase().replace(' ', '.') + "@example.com")
                .put("client_address", "12 Market Road, Ward " + order.id)
                .put("payment_status_name", order.paymentStatus())
                .put("order_amount", String.valueOf(order.amount())).put("sub_total", String.valueOf(order.subTotal()))
                .put("discount_amount", String.valueOf(order.discount)).put("gst_amount", String.valueOf(order.gst))
                .put("delivery_amount", String.valueOf(order.deliveryAmount))
                .put("employee_name", employee == null ? "" : employee.firstName + (employee.lastName == null ? "" : " " + employee.lastName))
                .put("employee_email", employee == null ? "" : employee.email)
                .put("employee_mobile_no", employee == null ? "" : employee.mobile);
        JSONArray items = new JSONArray();
        for (Item item : order.items) {
            items.put(new JSONObject().put("merchant_company", order.merchant).put("item_name", item.name)
                    .put("item_category_name", nullable(item.category)).put("item_classification_name", nullable(item.classification))
                    .put("item_sub_classification_name", nullable(item.subClassification))
                    .put("item_unit_name", nullable(item.unit)).put("item_qty", String.valueOf(item.qty))
                    .put("item_amount", String.valueOf(item.amount)));
        }
        JSONArray subscriptions = new JSONArray();
        for (LocalDate day : order.subscriptionDays) {
            boolean delivered = day.isBefore(LocalDate.now());
            subscriptions.put(new JSONObject().put("subscription_date", day.toString())
                    .put("subscription_status_name", delivered ? "Delivered" : "Pending")
                    .put("employee_name", delivered && employee != null ? employee.firstName : JSONObject.NULL));
        }
        JSONArray own = new JSONArray(), individual = new JSONArray();
        for (Employee e : employees) (e.own ? own : individual).put(e.toJson());
        return new JSONObject().put("status", 1).put("message", "Order details.").put("order", summary)
                .put("order_details", items).put("order_subscriptions", subscriptions)
                .put("distributor_employee_list", own).put("self_employee_list", individual);
    }

    private static Object nullable(String value) {
        return value == null ? JSONObject.NULL : value;
    }

    private JSONObject assign(Order order, JSONObject body) throws JSONException {
        if (order == null) return refuse("Order not found.");
        if (!"PUT".equals(body.optString("_method")) || !"employee_assignment".equals(body.optString("action"))) {
            return refuse("Unknown action.");
        }
        if (order.status != 2) return refuse("Only an order in processing can be assigned.");
        Employee employee = findEmployee(body.optString("employee_id"), false);
        if (employee == null) return refuse("Employee not found.");
        order.employee = employee;
        order.employeeRate = body.optString("employee_delivery_rate");
        order.deliveryTime = body.optString("order_delivery_time").trim();
        order.status = 3;
        return success("Order " + order.orderNo + " assigned to " + employee.firstName + ".");
    }

    /**
     * Counts per status over the orders of the merchant type, order types and period (none: today)
     * or from/to dates asked for; and the month's order amount per day for the chart.
     */
    private JSONObject dashboard(JSONObject body) throws JSONException {
        String merchantType = body.optString("merchantType", "1");
        List<String> orderTypes = Arrays.asList(body.optString("orderType", "1,3").split(","));
        LocalDate today = LocalDate.now(), from = today, to = today;
        String period = body.optString("periodFilter");
        if (body.has("fromDateFilter") || body.has("toDateFilter")) {
            String fromText = body.optString("fromDateFilter"), toText = body.optString("toDateFilter");
            from = fromText.isEmpty() ? LocalDate.MIN : LocalDate.parse(fromText);
            to = toText.isEmpty() ? LocalDate.MAX : LocalDate.parse(toText);
        } else if (period.equals("week")) {
            from = today.minusDays(7);
        } else if (period.equals("month")) {
            from = today.minusMonths(1);
        } else if (period.equals("all")) {
            from = LocalDate.MIN;
        }
        YearMonth month = YearMonth.of(body.optInt("graphOrderYear", today.getYear()), body.optInt("graphOrderMonth", today.getMonthValue()));
        int graphStatus = body.optInt("graphOrderStatus", -1);

        int[] counts = new int[8];
        int total = 0;
        long[] perDay = new long[month.lengthOfMonth()];
        for (Order order : orders) {
            if (!(merchantType.equals("1") || merchantType.equals(String.valueOf(order.merchantType)))
                    || !orderTypes.contains(String.valueOf(order.orderType))) continue;
            LocalDate day = order.created.toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                counts[order.status]++;
                total++;
            }
            if (YearMonth.from(day).equals(month) && (graphStatus == -1 || graphStatus == order.status)) {
                perDay[day.getDayOfMonth() - 1] += order.amount();
            }
        }
        JSONObject orderCount = new JSONObject().put("-1", String.valueOf(total));
        for (int status = 0; status < counts.length; status++) orderCount.put(String.valueOf(status), String.valueOf(counts[status]));
        JSONArray monthly = new JSONArray();
        for (int day = 0; day < perDay.length; day++) {
            monthly.put(new JSONObject().put("order_date", month.atDay(day + 1).toString()).put("total_order_amt", perDay[day]));
        }
        return success("Order details.").put("orderCount", orderCount).put("monthlyOrderData", monthly);
    }

    private JSONObject employee(String id, JSONObject body) throws JSONException {
        Employee employee = id == null ? null : findEmployee(id, true);
        if (id != null && employee == null) return refuse("Employee not found.");
        if (id != null && !"PUT".equals(body.optString("_method"))) {
            return success("Employee.").put("data", employee.toJson());
        }
        String first = body.optString("employee_first_name").trim(), last = body.optString("employee_last_name").trim();
        String mobileNo = body.optString("mobile_no").trim();
        if (first.isEmpty() || last.isEmpty() || mobileNo.isEmpty()) return refuse("First name, last name and mobile number are required.");
        if (employee == null) {
            int next = 0;
            for (Employee e : employees) next = Math.max(next, e.id);
            employee = new Employee(next + 1, first, last, mobileNo, true, "30");
            employees.add(employee);
            return success("Employee " + first + " " + last + " added.");
        }
        employee.firstName = first;
        employee.lastName = last;
        employee.mobile = mobileNo;
        return success("Employee " + first + " " + last + " updated.");
    }
}
