/*
 * Stand-in for the railway web services that the app reads, which can't be reached here. It is a
 * small HTTP server on 127.0.0.1 (JDK HttpServer, no other dependency) that computes every answer
 * from its own small data set (RailwayData, read from the resource /railway-standin.txt), the
 * request and a clock: nothing is canned. The app finds it through the master CSV that it serves
 * at masterCsvUrl(), whose seven addresses point back at this server.
 *
 * Routes (the app strips spaces from every URL; codes are matched in upper case):
 *   GET  /trainMaster.csv                                     the master CSV
 *   GET  /search?departureDate=yyyyMMdd&destination=D&source=S  trains leaving S for D that day
 *   GET  /api/between/source/S/dest/D/date/yyyyMMdd           every train from S to D, any weekday
 *   GET  /availability?class=C&departureDate=..&destination=..&quota=..&requestid=..&source=..
 *        &trainNumber=..                                       fare, availability, berths, boarding
 *   GET  /api/cancelledtrains?doj/dd-MMM-yyyy                 (also rescheduledtrains, divertedtrains)
 *   GET  /api/arrivals/station/CODE/hours/N                   trains at a station in the next N hours
 *   GET  /schedule/train/NUMBER                               a train's schedule
 *   POST /livestatus/NUMBER-today|yesterday|2daysago          running status page (HTML)
 *   POST /pnr  (form field lccp_pnrno1)                       PNR status page (HTML)
 * "Now" is the clock's wall-clock time in the clock's own zone, read against the timetable's times.
 */
package com.brivetec.railinfo.standin;

import com.brivetec.railinfo.standin.RailwayData.CoachClass;
import com.brivetec.railinfo.standin.RailwayData.Event;
import com.brivetec.railinfo.standin.RailwayData.Pnr;
import com.brivetec.railinfo.standin.RailwayData.Station;
import com.brivetec.railinfo.standin.RailwayData.Stop;
import com.brivetec.railinfo.standin.RailwayData.Train;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class RailwayStandIn {

    /** Used as a path suffix and as the value of "?key=", so it starts a query in both places. */
    private static final String API_KEY = "?key=standin";
    private static final int MAX_DAYS_AHEAD = 120;

    private static final DateTimeFormatter BASIC = DateTimeFormatter.ofPattern("uuuuMMdd")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DOJ = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("d-MMM-uuuu").toFormatter(Locale.ENGLISH).withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter NUMERIC_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter ISO_IST = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+05:30'", Locale.ENGLISH);
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
    private static final String[] DAY_KEYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private final RailwayData data;
    private final Clock clock;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Set<String> requestIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final AtomicLong nextRequest = new AtomicLong(1);

    private RailwayStandIn(RailwayData data, Clock clock) throws IOException {
        this.data = data;
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts the server on a free port of 127.0.0.1, with the system clock. */
    public static RailwayStandIn start() throws IOException {
        return start(Clock.systemDefaultZone());
    }

    /** Starts the server on a free port of 127.0.0.1; "now" comes from the given clock. */
    public static RailwayStandIn start(Clock clock) throws IOException {
        return new RailwayStandIn(RailwayData.load(), clock);
    }

    public String masterCsvUrl() {
        return base() + "/trainMaster.csv?dl=0";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = text(500, "stand-in error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=UTF-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String[] parts = path.split("/");
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> form = form(rawQuery);
        if ("POST".equals(ex.getRequestMethod())) {
            form.putAll(form(readBody(ex.getRequestBody())));
        }
        if (path.equals("/trainMaster.csv")) {
            return new Reply(200, "text/csv", masterCsv());
        } else if (path.equals("/search")) {
            return json(search(form));
        } else if (path.equals("/availability")) {
            return detail(form);
        } else if (path.startsWith("/api/between/")) {
            return json(between(parts));
        } else if (path.startsWith("/api/arrivals/")) {
            return json(arrivals(parts));
        } else if (path.equals("/api/cancelledtrains")) {
            return events("CANCEL", rawQuery);
        } else if (path.equals("/api/rescheduledtrains")) {
            return events("RESCHEDULE", rawQuery);
        } else if (path.equals("/api/divertedtrains")) {
            return events("DIVERT", rawQuery);
        } else if (path.startsWith("/schedule/train/") && parts.length == 4) {
            return json(schedule(parts[3]));
        } else if (path.startsWith("/livestatus/") && parts.length == 3) {
            return liveStatus(decode(parts[2]));
        } else if (path.equals("/pnr")) {
            return pnr(form.get("lccp_pnrno1"));
        }
        return text(404, "no such service: " + path);
    }

    private String masterCsv() {
        String b = base();
        return b + "/api/," + b + "/search?departureDate=," + b + "/availability?class=," + API_KEY + ","
                + b + "/livestatus/," + b + "/pnr," + b + "/schedule/\n";
    }

    // ---------------------------------------------------------------- search and between

    private Map<String, Object> search(Map<String, String> q) {
        Station from = data.stations.get(code(q.get("source")));
        Station to = data.stations.get(code(q.get("destination")));
        if (from == null || to == null) {
            return obj("code", "400", "message", "Unknown station code");
        }
        LocalDate date = journeyDate(q.get("departureDate"));
        if (date == null) {
            return obj("code", "304", "message", "Invalid departure date");
        }
        List<Object> trains = new ArrayList<Object>();
        for (Train t : data.trains.values()) {
            int i = t.indexOf(from.code);
            int j = t.indexOf(to.code);
            if (i >= 0 && j > i && t.leavesOn(i, date)) {
                trains.add(trainEntry(t, i, j, date));
            }
        }
        return searchAnswer(from, to, trains);
    }

    private Map<String, Object> between(String[] parts) {
        String from = null;
        String to = null;
        String date = null;
        for (int k = 3; k + 1 < parts.length; k += 2) {
            if (parts[k].equals("source")) {
                from = code(decode(parts[k + 1]));
            } else if (parts[k].equals("dest")) {
                to = code(decode(parts[k + 1]));
            } else if (parts[k].equals("date")) {
                date = decode(parts[k + 1]);
            }
        }
        Station s = data.stations.get(from);
        Station d = data.stations.get(to);
        if (s == null || d == null) {
            return obj("code", "400", "message", "Unknown station code");
        }
        // The date says where to start looking for each train's next departure.
        LocalDate first = parseOrNull(date, BASIC);
        if (first == null) {
            return obj("code", "304", "message", "Invalid date");
        }
        List<Object> trains = new ArrayList<Object>();
        for (Train t : data.trains.values()) {
            int i = t.indexOf(s.code);
            int j = t.indexOf(d.code);
            if (i >= 0 && j > i) {
                LocalDate day = first;
                while (!t.leavesOn(i, day)) {
                    day = day.plusDays(1);
                }
                trains.add(trainEntry(t, i, j, day));
            }
        }
        if (trains.isEmpty()) {
            return obj("code", "204", "message", "No train runs between " + s.code + " and " + d.code);
        }
        return searchAnswer(s, d, trains);
    }

    private Map<String, Object> searchAnswer(Station from, Station to, List<Object> trains) {
        String id = newRequestId();
        return obj("code", "200",
                "meta", obj("requestid", id),
                "body", obj("search_source", from.code, "search_source_name", from.name,
                        "search_destination", to.code, "search_destination_name", to.name,
                        "trains", trains));
    }

    private String newRequestId() {
        String id = String.format(Locale.ROOT, "RQ%06d%04d", nextRequest.getAndIncrement(),
                (int) (Math.random() * 10000));
        requestIds.add(id);
        return id;
    }

    /** A train leaving stop i on date for stop j. */
    private Map<String, Object> trainEntry(Train t, int i, int j, LocalDate date) {
        LocalDate start = t.startFor(i, date);
        Stop a = t.stops.get(i);
        Stop b = t.stops.get(j);
        LocalDateTime dep = a.departureOn(start);
        LocalDateTime arr = b.arrivalOn(start);
        boolean[] runs = t.runsFrom(i);
        Map<String, Object> runningOn = new LinkedHashMap<String, Object>();
        for (int d = 0; d < 7; d++) {
            runningOn.put(DAY_KEYS[d], runs[d] ? "Y" : "N");
        }
        return obj("trainNumber", t.number, "trainName", t.name, "train_type", t.type,
                "source", a.station.code, "source_name", a.station.name,
                "destination", b.station.code, "destination_name", b.station.name,
                "departure", dep.format(ISO_IST), "arrival", arr.format(ISO_IST),
                "duration", hoursMinutes(Duration.between(dep, arr).toMinutes()),
                "classes", new ArrayList<Object>(t.classes.keySet()),
                "runningOn", runningOn,
                "message_enabled", "false", "message_text", "");
    }

    // ---------------------------------------------------------------- detail: fare and availability

    private Reply detail(Map<String, String> q) {
        if (q.get("requestid") == null || !requestIds.contains(q.get("requestid"))) {
            return json(obj("code", "410", "message", "Unknown request id"));
        }
        LocalDate date = journeyDate(q.get("departureDate"));
        if (date == null) {
            return json(obj("code", "304", "message", "Invalid departure date"));
        }
        Train t = data.trains.get(trim(q.get("trainNumber")));
        int i = t == null ? -1 : t.indexOf(code(q.get("source")));
        int j = t == null ? -1 : t.indexOf(code(q.get("destination")));
        if (i < 0 || j <= i) {
            return text(404, "The train does not run from the source to the destination");
        }
        CoachClass c = t.classes.get(code(q.get("class")));
        if (c == null) {
            return json(obj("code", "404", "message", "The train has no such class"));
        }
        String quota = code(q.get("quota"));
        if (!data.quotas.containsKey(quota)) {
            return json(obj("code", "400", "message", "Unknown quota"));
        }
        int km = t.stops.get(j).km - t.stops.get(i).km;

        List<Object> availability = new ArrayList<Object>();
        for (LocalDate day = date; availability.size() < 7; day = day.plusDays(1)) {
            if (t.leavesOn(i, day)) {
                availability.add(obj("date", day.format(NUMERIC_DATE),
                        "status", seatStatus(t, c, t.startFor(i, day))));
            }
        }
        List<Object> berths = new ArrayList<Object>();
        for (String pair : data.berths.get(c.code).split(",")) {
            String[] p = pair.split(":", 2);
            berths.add(obj("BerthCode", p[0].trim(), "BerthName", p[1].trim()));
        }
        List<Object> boarding = new ArrayList<Object>();
        for (int k = i; k < j; k++) {
            Stop s = t.stops.get(k);
            boarding.add(obj("station_code", s.station.code, "station_name", s.station.name,
                    "departure_time", hhmm(s.departure)));
        }
        return json(obj("code", "200",
                "body", obj("trainName", t.name,
                        "distance", String.valueOf(km),
                        "fare", fare(t, c.code, quota, km),
                        "availability", availability,
                        "berths", berths,
                        "boarding_details", boarding)));
    }

    /** AVAILABLE-0042 while seats are left, then RAC n, then GNWL n. */
    private String seatStatus(Train t, CoachClass c, LocalDate start) {
        int booked = data.booked(t, c.code, start);
        if (booked < c.seats) {
            return String.format(Locale.ROOT, "AVAILABLE-%04d", c.seats - booked);
        }
        int over = booked - c.seats;
        if (over < c.rac) {
            return "RAC " + (over + 1);
        }
        return "GNWL " + (over - c.rac + 1);
    }

    /** Fare of one passenger: base from distance and class, quota surcharge or concession, GST. */
    private Map<String, Object> fare(Train t, String coachClass, String quota, int km) {
        RailwayData.Fare f = data.fares.get(coachClass);
        int percent = data.quotas.get(quota);
        long base = Math.round(km * f.rate);
        long tatkal = percent > 0 ? Math.round(base * percent / 100.0) : 0;
        if (percent < 0) {
            base = Math.round(base * (100 + percent) / 100.0);
        }
        long superfast = t.superfast() ? f.superfast : 0;
        long gst = Math.round((base + f.reservation + superfast + tatkal) * f.gst / 100.0);
        long total = base + f.reservation + superfast + tatkal + gst;
        return obj("total_fare", String.valueOf(total), "total_collectible", String.valueOf(total),
                "fare_breakup", obj("base_fare", String.valueOf(base),
                        "reservationCharge", String.valueOf(f.reservation),
                        "superfastCharge", String.valueOf(superfast),
                        "tatkalFare", String.valueOf(tatkal),
                        "serviceTax", String.valueOf(gst),
                        "cateringCharge", "0", "otherCharge", "0", "fuelAmount", "0",
                        "wpServiceTax", "0", "wpServiceCharge", "0"));
    }

    // ---------------------------------------------------------------- cancelled, rescheduled, diverted

    private Reply events(String kind, String rawQuery) {
        String q = rawQuery == null ? "" : decode(rawQuery);
        if (q.startsWith("doj/") || q.startsWith("doj=")) {
            q = q.substring(4);
        }
        LocalDate date = parseOrNull(q.trim(), DOJ);
        if (date == null) {
            return text(400, "The date must read dd-MMM-yyyy");
        }
        List<Object> out = new ArrayList<Object>();
        for (Event e : data.events) {
            if (!e.kind.equals(kind) || !e.start.equals(date)) {
                continue;
            }
            Train t = e.train;
            Map<String, Object> m = obj("TrainName", t.name, "TrainNo", t.number,
                    "Source", t.first().station.name, "Destination", t.last().station.name, "Type", t.type);
            LocalDateTime dep = t.first().departureOn(e.start);
            if (kind.equals("RESCHEDULE")) {
                m.put("ScheduledDate", dep.plusMinutes(e.minutes).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH)));
                m.put("Delay", hoursMinutes(e.minutes));
            } else {
                if (kind.equals("DIVERT")) {
                    m.put("DivertFrom", e.from.name);
                    m.put("DivertTo", e.to.name);
                }
                m.put("StartTime", dep.format(HH_MM));
            }
            out.add(m);
        }
        return new Reply(200, "application/json", toJson(out));
    }

    // ---------------------------------------------------------------- arrivals at a station

    private Map<String, Object> arrivals(String[] parts) {
        // parts: "", api, arrivals, station, CODE, hours, N
        Station st = parts.length > 4 && parts[3].equals("station") ? data.stations.get(code(decode(parts[4]))) : null;
        if (st == null) {
            return obj("response_code", "404", "total", "0", "trains", new ArrayList<Object>());
        }
        int hours = 2;
        if (parts.length > 6 && parts[5].equals("hours")) {
            try {
                hours = Math.max(1, Math.min(24, Integer.parseInt(parts[6])));
            } catch (NumberFormatException e) {
                hours = 2;
            }
        }
        LocalDateTime now = now();
        LocalDateTime end = now.plusHours(hours);
        List<Object[]> found = new ArrayList<Object[]>(); // {first time in the window, entry}
        for (Train t : data.trains.values()) {
            int k = t.indexOf(st.code);
            if (k < 0) {
                continue;
            }
            Stop s = t.stops.get(k);
            for (LocalDate start = now.toLocalDate().minusDays(s.day); !start.isAfter(now.toLocalDate().plusDays(1));
                    start = start.plusDays(1)) {
                if (!t.startsOn(start)) {
                    continue;
                }
                LocalDateTime arr = s.arrivalOn(start);
                LocalDateTime dep = s.departureOn(start);
                LocalDateTime first = within(arr, now, end) ? arr : within(dep, now, end) ? dep : null;
                if (first == null) {
                    continue;
                }
                String delay = t.delay == 0 ? "RIGHT TIME" : hoursMinutes(t.delay);
                Map<String, Object> m = obj("number", t.number, "name", t.name,
                        "scharr", arr == null ? "SRC" : arr.format(HH_MM),
                        "schdep", dep == null ? "DSTN" : dep.format(HH_MM),
                        "actarr", arr == null ? "SRC" : arr.plusMinutes(t.delay).format(HH_MM),
                        "actdep", dep == null ? "DSTN" : dep.plusMinutes(t.delay).format(HH_MM),
                        "delayarr", arr == null ? "SRC" : delay,
                        "delaydep", dep == null ? "DSTN" : delay);
                found.add(new Object[] {first, m});
            }
        }
        Collections.sort(found, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]);
            }
        });
        List<Object> trains = new ArrayList<Object>();
        for (Object[] f : found) {
            trains.add(f[1]);
        }
        return obj("response_code", "200", "total", String.valueOf(trains.size()), "trains", trains);
    }

    private static boolean within(LocalDateTime t, LocalDateTime from, LocalDateTime to) {
        return t != null && !t.isBefore(from) && !t.isAfter(to);
    }

    // ---------------------------------------------------------------- schedule

    private Map<String, Object> schedule(String number) {
        Train t = data.trains.get(trim(decode(number)));
        if (t == null) {
            return obj("message", "Train not found", "train_code", trim(decode(number)));
        }
        List<Object> rows = new ArrayList<Object>();
        for (Stop s : t.stops) {
            rows.add(obj("sname", s.station.name, "scode", s.station.code,
                    "arrive", s.arrival < 0 ? null : hhmm(s.arrival),
                    "depart", s.departure < 0 ? null : hhmm(s.departure),
                    "day", String.valueOf(s.day), "distance", String.valueOf(s.km)));
        }
        LocalDate start = LocalDate.of(2000, 1, 3);
        long minutes = Duration.between(t.first().departureOn(start), t.last().arrivalOn(start)).toMinutes();
        List<Object> routes = new ArrayList<Object>();
        routes.add(obj("train_code", t.number, "train_name", t.name, "type", t.type,
                "distance", String.valueOf(t.last().km), "duration", hoursMinutes(minutes),
                "count", String.valueOf(t.stops.size()), "is_superfast", t.superfast() ? "1" : "0",
                "schedule", rows));
        return obj("train_code", t.number, "origin", t.first().station.name,
                "origin_code", t.first().station.code, "origin_name", t.first().station.name,
                "dest", t.last().station.name, "dest_code", t.last().station.code,
                "dest_name", t.last().station.name, "routes", routes);
    }

    // ---------------------------------------------------------------- live running status (HTML)

    private Reply liveStatus(String request) {
        int dash = request.indexOf('-');
        Train t = dash < 0 ? null : data.trains.get(trim(request.substring(0, dash)));
        if (t == null) {
            return text(404, "Unknown train");
        }
        String token = request.substring(dash + 1).trim().toLowerCase(Locale.ROOT);
        int back = token.equals("today") ? 0 : token.equals("yesterday") ? 1 : token.equals("2daysago") ? 2 : -1;
        if (back < 0) {
            return text(400, "The day must be today, yesterday or 2daysago");
        }
        LocalDateTime now = now();
        LocalDate start = now.toLocalDate().minusDays(back);
        if (!t.startsOn(start)) {
            return text(404, "Train " + t.number + " did not start on " + start.format(DAY_MONTH_YEAR));
        }
        int last = t.stops.size() - 1;
        String late = t.delay == 0 ? null : t.delay + " minutes late";
        LocalDateTime leave = t.first().departureOn(start).plusMinutes(t.delay);
        int current = 0;
        String sentence;
        if (now.isBefore(leave)) {
            sentence = "Train has not started yet. It is expected to leave " + t.first().station.label()
                    + " at " + leave.format(HH_MM) + (late == null ? ", on time." : ", " + late + ".");
        } else {
            for (int i = 1; i <= last; i++) {
                if (!now.isBefore(t.stops.get(i).arrivalOn(start).plusMinutes(t.delay))) {
                    current = i;
                }
            }
            Stop s = t.stops.get(current);
            String running = late == null ? "Train is running on time" : "Train is running " + late;
            if (current == last) {
                sentence = "Train reached " + s.station.label() + " at "
                        + s.arrivalOn(start).plusMinutes(t.delay).format(HH_MM)
                        + (late == null ? ", on time." : ", " + late + ".");
            } else if (current > 0 && now.isBefore(s.departureOn(start).plusMinutes(t.delay))) {
                sentence = running + ", now at " + s.station.label() + " (arrived "
                        + s.arrivalOn(start).plusMinutes(t.delay).format(HH_MM) + ").";
            } else {
                sentence = running + ", last at " + s.station.label() + " (left "
                        + s.departureOn(start).plusMinutes(t.delay).format(HH_MM) + ").";
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            Stop s = t.stops.get(i);
            LocalDateTime arr = s.arrivalOn(start);
            LocalDateTime dep = s.departureOn(start);
            rows.append("<tr>")
                    .append(td(String.valueOf(i + 1)))
                    .append(td(s.station.label()))
                    .append(td(arr == null ? "Source" : arr.format(HH_MM)))
                    .append(td(dep == null ? "Destination" : dep.format(HH_MM)))
                    .append(td(arr == null ? "Source" : actual(arr.plusMinutes(t.delay), now)))
                    .append(td(dep == null ? "Destination" : actual(dep.plusMinutes(t.delay), now)))
                    .append(td(i == current ? "" : String.valueOf(s.km)))
                    .append("</tr>\n");
        }
        rows.append("<tr><td colspan=\"7\">As of ").append(now.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH)))
                .append("</td></tr>\n");
        String html = page("Running status of " + t.number,
                "<h2>" + esc(t.number + " " + t.name) + ", started " + start.format(DAY_MONTH_YEAR) + "</h2>\n"
                + "<div class=\"alert alert-warning\">" + esc(sentence) + "</div>\n"
                + "<table class=\"table table-striped runtable\">\n"
                + "<thead><tr><th>No.</th><th>Station</th><th>Sch. Arr.</th><th>Sch. Dep.</th>"
                + "<th>Act. Arr.</th><th>Act. Dep.</th><th>Km</th></tr></thead>\n"
                + "<tbody>\n" + rows + "</tbody>\n</table>");
        return new Reply(200, "text/html", html);
    }

    /** A time that has passed, or the expected time of one still to come. */
    private static String actual(LocalDateTime t, LocalDateTime now) {
        return t.isAfter(now) ? t.format(HH_MM) + " exp." : t.format(HH_MM);
    }

    // ---------------------------------------------------------------- PNR status (HTML)

    private Reply pnr(String number) {
        Pnr p = number == null ? null : data.pnrs.get(number.trim());
        if (p == null) {
            return text(404, "PNR not found");
        }
        Train t = p.train;
        Stop boarding = t.stops.get(t.indexOf(p.boarding.code));
        LocalDateTime leaves = boarding.departureOn(p.start);
        int km = t.stops.get(t.indexOf(p.to.code)).km - t.stops.get(t.indexOf(p.from.code)).km;
        long each = Long.parseLong((String) fare(t, p.coachClass, p.quota, km).get("total_fare"));
        boolean chart = !now().isBefore(leaves.minusHours(4));
        StringBuilder rows = new StringBuilder();
        rows.append("<tr><th>Passenger</th><th>Booking Status</th><th>Current Status</th></tr>\n");
        for (int i = 0; i < p.passengers.size(); i++) {
            String[] s = p.passengers.get(i);
            rows.append("<tr>").append(td("Passenger " + (i + 1))).append(td(s[0])).append(td(s[1])).append("</tr>\n");
        }
        rows.append("<tr>").append(td("Charting Status")).append(td(chart ? "Chart Prepared" : "Chart Not Prepared"))
                .append(td("")).append("</tr>\n");
        rows.append("<tr>").append(td("Total Booking Fare")).append(td(String.valueOf(each * p.passengers.size())))
                .append(td("")).append("</tr>\n");
        String html = page("PNR " + p.number,
                "<table class=\"table\">\n"
                + "<tr><th colspan=\"4\">PNR " + esc(p.number) + "</th></tr>\n"
                + "<tr><th>Train No.</th><th>Train Name</th><th>Boarding Date</th><th>Class</th></tr>\n"
                + "<tr>" + td(t.number) + td(t.name) + td(leaves.toLocalDate().format(NUMERIC_DATE)) + td(p.coachClass) + "</tr>\n"
                + "<tr><th>From</th><th>To</th><th>Reserved Up To</th><th>Boarding Point</th></tr>\n"
                + "<tr>" + td(p.from.code) + td(p.to.code) + td(p.to.label()) + td(p.boarding.label()) + "</tr>\n"
                + "</table>\n"
                + "<table class=\"table\">\n<tbody>\n" + rows + "</tbody>\n</table>");
        return new Reply(200, "text/html", html);
    }

    // ---------------------------------------------------------------- helpers

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    /** A yyyyMMdd date from today up to MAX_DAYS_AHEAD days ahead, else null. */
    private LocalDate journeyDate(String text) {
        LocalDate d = parseOrNull(text, BASIC);
        if (d == null || d.isBefore(today()) || d.isAfter(today().plusDays(MAX_DAYS_AHEAD))) {
            return null;
        }
        return d;
    }

    private static LocalDate parseOrNull(String text, DateTimeFormatter f) {
        if (text == null) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim(), f);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String code(String s) {
        return s == null ? "" : s.trim().toUpperCase(Locale.ROOT);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String hhmm(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String hoursMinutes(long minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Reply json(Map<String, Object> m) {
        return new Reply(200, "application/json", toJson(m));
    }

    private static Reply text(int status, String message) {
        return new Reply(status, "text/html", page(message, "<p>" + esc(message) + "</p>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n"
                + body + "\n</body></html>\n";
    }

    private static String td(String s) {
        return "<td>" + esc(s) + "</td>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** JSON of maps, lists, strings and null, which is all the answers hold. */
    private static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
