/*
 * Stand-in for the Hijri date API of api.aladhan.com, a server that no run here can reach. It
 * answers GET /gToH?date=D-M-YYYY on this machine, converting the Gregorian date with the JDK's
 * HijrahDate (Umm al-Qura), as {"status":"OK","data":{"hijri":{...}}}; a date it can't read gets
 * the status BAD_REQUEST.
 * Run it alone with: java stubs/aladhan/HijriDateServer.java [port]
 */
package aladhan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

public class HijriDateServer {
    private static final String[] MONTHS = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
            "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};
    /** Monday first, as java.time counts the days of the week. */
    private static final String[] WEEKDAYS = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة",
            "السبت", "الأحد"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Hijri date API on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 takes a free port: getAddress().getPort() tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gToH", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    static String answer(String query) {
        try {
            // Only the date parameter is read; any other query parameter is ignored.
            String[] parts = query.substring(query.indexOf("date=") + 5).split("&")[0].split("-");
            LocalDate gregorian = LocalDate.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[0]));
            HijrahDate hijri = HijrahDate.from(gregorian);
            int month = hijri.get(ChronoField.MONTH_OF_YEAR);
            // The real API's hijri object also gives English names and further fields, and its
            // data holds a gregorian object as well; this answer carries only the Arabic names and
            // the numbers.
            return String.format("{\"code\":200,\"status\":\"OK\",\"data\":{\"hijri\":{\"day\":\"%d\","
                            + "\"weekday\":{\"ar\":\"%s\"},\"month\":{\"number\":%d,\"ar\":\"%s\"},\"year\":\"%d\"}}}",
                    hijri.get(ChronoField.DAY_OF_MONTH), WEEKDAYS[gregorian.getDayOfWeek().ordinal()], month,
                    MONTHS[month - 1], hijri.get(ChronoField.YEAR));
        } catch (RuntimeException e) {
            return "{\"code\":400,\"status\":\"BAD_REQUEST\",\"data\":\"Invalid date\"}";
        }
    }
}
