// Stand-in for the booking back end, which can't be had here: keeps and prints each booking posted to
// /backend/booking/ and answers 201 Created. Run: java stubs/booking/BookingServer.java 8089
package booking;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BookingServer {

    public static final List<String> bookings = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/booking/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            bookings.add(body);
            System.out.println(body);
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        server.start();
    }
}
