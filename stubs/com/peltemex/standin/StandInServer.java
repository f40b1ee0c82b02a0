// Stand-in for the servers the app calls (forecast service, static map and rain tiles, NWS radar), which
// can't be reached here: one small local HTTP server that computes its answers from each request.
package com.peltemex.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * GET /forecast/{key}/{lat},{lon}  the forecast of the place from now on, computed from latitude and hour;
 * GET /staticmap?...&size=WxH...   a blank map of the asked size; GET /tiles/z/x/y.png a blank tile;
 * GET /radar/TYPE/CODE_TYPE_n.gif a blank radar frame; .gfw its world file, from the site's coordinates
 * in the app's radar-site data file.
 */
public class StandInServer {
    static final int RADAR_WIDTH = 600, RADAR_HEIGHT = 550;
    static final double RADAR_DEGREES_PER_PIXEL = 0.017;
    private static final Pattern FORECAST = Pattern.compile("/forecast/[^/]+/(-?[\\d.]+),(-?[\\d.]+)");
    private static final Pattern SIZE = Pattern.compile("size=(\\d+)x(\\d+)");
    private static final Pattern WORLD_FILE = Pattern.compile("/radar/[^/]+/([A-Z0-9]+)_[^/]+\\.gfw");
    private final HttpServer server;
    private final Path radarSites;

    public StandInServer(int port, Path radarSites) throws IOException {
        this.radarSites = radarSites;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's Urls point at, e.g. http://127.0.0.1:8089/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            Matcher forecast = FORECAST.matcher(path);
            Matcher worldFile = WORLD_FILE.matcher(path);
            if (forecast.matches()) {
                double lat = Double.parseDouble(forecast.group(1)), lon = Double.parseDouble(forecast.group(2));
                reply(exchange, "application/json", new Gson().toJson(Forecast.of(lat, lon, System.currentTimeMillis() / 1000)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/staticmap")) {
                Matcher size = SIZE.matcher(query == null ? "" : query);
                reply(exchange, "image/png", size.find() ? blankPng(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))) : null);
            } else if (path.startsWith("/tiles/")) {
                reply(exchange, "image/png", blankPng(256, 256));
            } else if (worldFile.matches()) {
                reply(exchange, "text/plain", worldFile(worldFile.group(1)));
            } else if (path.startsWith("/radar/") && path.endsWith(".gif")) {
                // A PNG served under a .gif path, while the real radar frames are GIF images.
                reply(exchange, "image/png", blankPng(RADAR_WIDTH, RADAR_HEIGHT));
            } else {
                reply(exchange, "text/plain", null);
            }
        } catch (RuntimeException e) {
            reply(exchange, "text/plain", null);
        }
    }

    /** Six lines: pixel width, two rotations, negative pixel height, longitude and latitude of the upper left pixel. */
    private byte[] worldFile(String code) throws IOException {
        for (String line : Files.readAllLines(radarSites)) {
            String[] fields = line.split(",");
            if (fields[0].equals(code)) {
                double lat = Double.parseDouble(fields[1]), lon = Double.parseDouble(fields[2]);
                String text = RADAR_DEGREES_PER_PIXEL + "\n0\n0\n" + (-RADAR_DEGREES_PER_PIXEL) + "\n"
                        + (lon - RADAR_DEGREES_PER_PIXEL * RADAR_WIDTH / 2) + "\n" + (lat + RADAR_DEGREES_PER_PIXEL * RADAR_HEIGHT / 2) + "\n";
                return text.getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static byte[] blankPng(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = new StandInServer(port, Paths.get("src/main/res/raw/nws_radar_sites.csv")).start();
        System.out.println("stand-in servers at " + server.getBaseUrl());
    }
}
