/*
 * Local HTTP server that answers getRecord and addPatient from fixed lists and from the records
 * addPatient keeps in memory for each group. A group's current patient is one more than its stored
 * records, so records are accepted only in the order 1 to 7. getRecord lists only twins not yet
 * used in that group. Both paths go through the synchronized answer method of one instance, so
 * requests are handled one at a time.
 */
package com.ralnoza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
 * answers getRecord and addPatient as the activities read them, from its own data below and the
 * records that addPatient stored (in memory, until it stops). Every answer is HTTP 200 with the
 * outcome in the JSON status field.
 *
 * Start: java stubs/com/ralnoza/stub/PatientServer.java [port], port 8180 by default, as the app's
 * server_url says.
 */
public class PatientServer {

    static final List<String> TREATMENTS = Arrays.asList("Coversyl 5mg", "Coversyl 10mg", "Coveram 10/10",
            "Coveram 10/5", "Coveram 5/5", "Coveram 5/10");
    static final List<String> PRIORITIES = Arrays.asList("Fast & strong BP reduction", "24 HR BP Control", "Protection");
    static final List<String> TWINS = Arrays.asList("Sultan", "Nouf", "Hassan", "Kamal", "Khadija", "Khalid", "Huda");
    /** The introduction of patients 1 to 7; every group reviews them in this order. */
    static final List<String> INTRODUCTIONS = Arrays.asList(
            "Man of 52, office worker, BP 150/95 at two visits, smokes, no treatment yet.",
            "Woman of 45, BP 145/92, overweight, mother had a stroke at 60.",
            "Man of 67, BP 165/100 on one drug, type 2 diabetes, mild kidney disease.",
            "Man of 58, BP 160/98, angina on effort, stopped his last tablets for a cough.",
            "Woman of 71, BP 170/90, lives alone, often forgets evening doses.",
            "Man of 39, BP 155/100 found at a work check-up, plays football weekly.",
            "Woman of 63, BP 158/96, had a heart attack two years ago, ankle swelling on her last drug.");

    /** The records each group has stored, in the order they came. */
    final Map<String, List<Map<String, String>>> records = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
    }

    public static HttpServer start(int port) throws IOException {
        PatientServer patientServer = new PatientServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/getRecord", exchange -> patientServer.answer(exchange, true));
        server.createContext("/addPatient", exchange -> patientServer.answer(exchange, false));
        server.start();
        return server;
    }

    synchronized void answer(HttpExchange exchange, boolean getRecord) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body = getRecord ? getRecord(form.get("panel_no")) : addPatient(form);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String getRecord(String group) {
        if (!known(group)) {
            return message(404, "Unknown group");
        }
        int patient = current(group);
        List<String> twinsLeft = new ArrayList<>(TWINS);
        List<String> intro = new ArrayList<>();
        for (Map<String, String> record : stored(group)) {
            twinsLeft.remove(record.get("twin_name"));
        }
        if (patient <= INTRODUCTIONS.size()) {
            intro.add("{\"patientIntroduction\":" + quote(INTRODUCTIONS.get(patient - 1)) + "}");
        }
        List<String> twins = new ArrayList<>();
        for (String twin : twinsLeft) {
            twins.add("{\"twin_name\":" + quote(twin) + "}");
        }
        return "{\"status\":200,\"panel_no\":" + quote(group) + ",\"patient_Number\":" + quote(String.valueOf(patient))
                + ",\"twinList\":" + twins + ",\"patientIntroObj\":" + intro
                + ",\"treatmentData\":" + quoted(TREATMENTS) + ",\"priorityData\":" + quoted(PRIORITIES) + "}";
    }

    String addPatient(Map<String, String> form) {
        String group = form.get("panel_no");
        if (!known(group)) {
            return message(404, "Unknown group");
        }
        String patient = form.get("patient_Number");
        int current = current(group);
        if (current > INTRODUCTIONS.size()) {
            return message(409, "This group has already been reviewed");
        }
        if (!String.valueOf(current).equals(patient)) {
            boolean recorded = String.valueOf(patient).matches("[1-7]") && Integer.parseInt(patient) < current;
            return message(409, "Patient " + patient + (recorded ? " is already recorded" : " is not this group's current patient"));
        }
        for (String field : new String[]{"treatment", "twin_name", "priority", "description"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return message(400, "The record has no " + field);
            }
        }
        stored(group).add(form);
        return message(200, "Patient " + patient + " of group " + group + " recorded");
    }

    boolean known(String group) {
        return group != null && group.matches("[1-8]");
    }

    int current(String group) {
        return stored(group).size() + 1;
    }

    List<Map<String, String>> stored(String group) {
        return records.computeIfAbsent(group, key -> new ArrayList<>());
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String message(int status, String message) {
        return "{\"status\":" + status + ",\"message\":" + quote(message) + "}";
    }

    static List<String> quoted(List<String> values) {
        List<String> quoted = new ArrayList<>();
        for (String value : values) {
            quoted.add(quote(value));
        }
        return quoted;
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
