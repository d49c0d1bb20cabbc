// Stand-in for the maker's ad server, which can't be had here. It serves the files beside it on
// this machine: /top and /apps are top.json and apps.json, lists of promoted apps
// ({"apps": [{title, description, icon, link}]}; apps.json also has the policy page's address,
// "web_url"); any other path is the file of that name.
// Run from the project's root: java stubs/adserver/AdServer.java [port, default 8089]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    public static void main(String[] args) throws Exception {
        Path folder = Paths.get("stubs", "adserver");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 8089), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = folder.resolve(name.contains(".") ? name : name + ".json");
            byte[] body = name.contains("/") || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("ad server stand-in on " + server.getAddress());
    }
}
