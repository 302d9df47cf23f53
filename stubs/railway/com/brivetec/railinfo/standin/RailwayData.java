/*
 * The data set of the railway stand-in server (see RailwayStandIn): stations, trains with their
 * stops, classes, fares, quotas, bookings, PNRs and dated events, read from the plain-text
 * resource /railway-standin.txt, whose header documents the line format. Only the stand-in uses
 * it; it checks the data as it reads it and fails with the line number on a bad line.
 */
package com.brivetec.railinfo.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RailwayData {

    static final String RESOURCE = "/railway-standin.txt";

    static final class Station {
        final String code;
        final String name;

        Station(String code, String name) {
            this.code = code;
            this.name = name;
        }

        String label() {
            return name + " (" + code + ")";
        }
    }

    static final class Stop {
        final Station station;
        final int arrival;   // minutes after midnight, -1 at the first stop
        final int departure; // minutes after midnight, -1 at the last stop
        final int day;       // 1 on the day the train leaves its first station
        final int km;

        Stop(Station station, int arrival, int departure, int day, int km) {
            this.station = station;
            this.arrival = arrival;
            this.departure = departure;
            this.day = day;
            this.km = km;
        }

        /** Arrival at this stop of the train that left its first station on start; null if none. */
        LocalDateTime arrivalOn(LocalDate start) {
            return arrival < 0 ? null : start.plusDays(day - 1).atStartOfDay().plusMinutes(arrival);
        }

        LocalDateTime departureOn(LocalDate start) {
            return departure < 0 ? null : start.plusDays(day - 1).atStartOfDay().plusMinutes(departure);
        }
    }

    static final class CoachClass {
        final String code;
        final int seats;
        final int rac;

        CoachClass(String code, int seats, int rac) {
            this.code = code;
            this.seats = seats;
            this.rac = rac;
        }
    }

    static final class Train {
        final String number;
        final String name;
        final String type;
        final boolean[] runs = new boolean[7]; // index 0 = Monday
        final int delay;
        final List<Stop> stops = new ArrayList<Stop>();
        final Map<String, CoachClass> classes = new LinkedHashMap<String, CoachClass>();

        Train(String number, String name, String type, int delay) {
            this.number = number;
            this.name = name;
            this.type = type;
            this.delay = delay;
        }

        boolean superfast() {
            return !"Mail/Express".equals(type);
        }

        boolean startsOn(LocalDate start) {
            return runs[start.getDayOfWeek().getValue() - 1];
        }

        int indexOf(String code) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).station.code.equals(code)) {
                    return i;
                }
            }
            return -1;
        }

        Stop first() {
            return stops.get(0);
        }

        Stop last() {
            return stops.get(stops.size() - 1);
        }

        /** Whether the train leaves the given stop on the given date. */
        boolean leavesOn(int stopIndex, LocalDate date) {
            return startsOn(startFor(stopIndex, date));
        }

        /** The date the train left its first station when it is at the given stop on date. */
        LocalDate startFor(int stopIndex, LocalDate date) {
            return date.minusDays(stops.get(stopIndex).day - 1);
        }

        /** Weekday flags (index 0 = Monday) of departures from the given stop. */
        boolean[] runsFrom(int stopIndex) {
            int shift = stops.get(stopIndex).day - 1;
            boolean[] out = new boolean[7];
            for (int i = 0; i < 7; i++) {
                out[(i + shift) % 7] = runs[i];
            }
            return out;
        }
    }

    static final class Fare {
        final double rate;
        final int reservation;
        final int superfast;
        final int gst;

        Fare(double rate, int reservation, int superfast, int gst) {
            this.rate = rate;
            this.reservation = reservation;
            this.superfast = superfast;
            this.gst = gst;
        }
    }

    static final class Booking {
        final String train;
        final String coachClass;
        final String when;
        final int count;

        Booking(String train, String coachClass, String when, int count) {
            this.train = train;
            this.coachClass = coachClass;
            this.when = when;
            this.count = count;
        }

        boolean matches(LocalDate start) {
            if (when.equals("DAILY")) {
                return true;
            }
            if (when.length() == 3) {
                return weekday(when) == start.getDayOfWeek();
            }
            return LocalDate.parse(when).equals(start);
        }
    }

    static final class Pnr {
        final String number;
        final Train train;
        final LocalDate start;
        final String coachClass;
        final String quota;
        final Station from;
        final Station to;
        final Station boarding;
        final List<String[]> passengers = new ArrayList<String[]>();

        Pnr(String number, Train train, LocalDate start, String coachClass, String quota,
                Station from, Station to, Station boarding) {
            this.number = number;
            this.train = train;
            this.start = start;
            this.coachClass = coachClass;
            this.quota = quota;
            this.from = from;
            this.to = to;
            this.boarding = boarding;
        }
    }

    static final class Event {
        final String kind; // CANCEL, RESCHEDULE or DIVERT
        final LocalDate start;
        final Train train;
        final int minutes;
        final Station from;
        final Station to;

        Event(String kind, LocalDate start, Train train, int minutes, Station from, Station to) {
            this.kind = kind;
            this.start = start;
            this.train = train;
            this.minutes = minutes;
            this.from = from;
            this.to = to;
        }
    }

    final Map<String, Station> stations = new LinkedHashMap<String, Station>();
    final Map<String, Train> trains = new LinkedHashMap<String, Train>();
    final Map<String, String> berths = new LinkedHashMap<String, String>();
    final Map<String, Fare> fares = new LinkedHashMap<String, Fare>();
    final Map<String, Integer> quotas = new LinkedHashMap<String, Integer>();
    final List<Booking> bookings = new ArrayList<Booking>();
    final Map<String, Pnr> pnrs = new LinkedHashMap<String, Pnr>();
    final List<Event> events = new ArrayList<Event>();

    static RailwayData load() throws IOException {
        InputStream in = RailwayData.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException("resource " + RESOURCE + " is not on the class path");
        }
        RailwayData data = new RailwayData();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    data.read(line.split("\\|", -1));
                } catch (RuntimeException e) {
                    throw new IOException(RESOURCE + " line " + lineNo + ": " + e.getMessage(), e);
                }
            }
        } finally {
            reader.close();
        }
        data.check();
        return data;
    }

    private void read(String[] f) {
        for (int i = 0; i < f.length; i++) {
            f[i] = f[i].trim();
        }
        String kind = f[0];
        if (kind.equals("STATION")) {
            fields(f, 3);
            if (f[2].contains("-")) {
                throw new IllegalArgumentException("a name must not contain '-'");
            }
            stations.put(f[1], new Station(f[1], f[2]));
        } else if (kind.equals("TRAIN")) {
            fields(f, 6);
            if (!f[1].matches("[0-9]{5}") || f[2].contains("-")) {
                throw new IllegalArgumentException("train number must be five digits, name without '-'");
            }
            Train t = new Train(f[1], f[2], f[3], Integer.parseInt(f[5]));
            for (String day : f[4].split(",")) {
                if (day.trim().equals("DAILY")) {
                    for (int i = 0; i < 7; i++) {
                        t.runs[i] = true;
                    }
                } else {
                    t.runs[weekday(day.trim()).getValue() - 1] = true;
                }
            }
            trains.put(t.number, t);
        } else if (kind.equals("STOP")) {
            fields(f, 7);
            train(f[1]).stops.add(new Stop(station(f[2]), time(f[3]), time(f[4]),
                    Integer.parseInt(f[5]), Integer.parseInt(f[6])));
        } else if (kind.equals("CLASS")) {
            fields(f, 5);
            train(f[1]).classes.put(f[2], new CoachClass(f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4])));
        } else if (kind.equals("BERTHS")) {
            fields(f, 3);
            berths.put(f[1], f[2]);
        } else if (kind.equals("FARE")) {
            fields(f, 6);
            fares.put(f[1], new Fare(Double.parseDouble(f[2]), Integer.parseInt(f[3]),
                    Integer.parseInt(f[4]), Integer.parseInt(f[5])));
        } else if (kind.equals("QUOTA")) {
            fields(f, 4);
            quotas.put(f[1], Integer.valueOf(f[3]));
        } else if (kind.equals("BOOKING")) {
            fields(f, 5);
            Train t = train(f[1]);
            coachClass(t, f[2]);
            Booking b = new Booking(f[1], f[2], f[3], Integer.parseInt(f[4]));
            b.matches(LocalDate.of(2000, 1, 1)); // rejects a bad WHEN now
            bookings.add(b);
        } else if (kind.equals("PNR")) {
            fields(f, 9);
            if (!f[1].matches("[0-9]{10}")) {
                throw new IllegalArgumentException("a PNR has ten digits");
            }
            Train t = train(f[2]);
            LocalDate start = LocalDate.parse(f[3]);
            coachClass(t, f[4]);
            quota(f[5]);
            Pnr p = new Pnr(f[1], t, start, f[4], f[5], station(f[6]), station(f[7]), station(f[8]));
            int from = t.indexOf(p.from.code);
            int to = t.indexOf(p.to.code);
            int boarding = t.indexOf(p.boarding.code);
            if (!t.startsOn(start) || from < 0 || boarding < from || to <= boarding) {
                throw new IllegalArgumentException("the train does not run that day or does not call at FROM, BOARDING, TO in order");
            }
            pnrs.put(p.number, p);
        } else if (kind.equals("PASSENGER")) {
            fields(f, 4);
            Pnr p = pnrs.get(f[1]);
            if (p == null) {
                throw new IllegalArgumentException("unknown PNR " + f[1]);
            }
            p.passengers.add(new String[] {f[2], f[3]});
        } else if (kind.equals("CANCEL") || kind.equals("RESCHEDULE") || kind.equals("DIVERT")) {
            fields(f, kind.equals("CANCEL") ? 3 : kind.equals("RESCHEDULE") ? 4 : 5);
            LocalDate start = LocalDate.parse(f[1]);
            Train t = train(f[2]);
            if (!t.startsOn(start)) {
                throw new IllegalArgumentException("train " + t.number + " does not run on " + start);
            }
            Event e;
            if (kind.equals("CANCEL")) {
                e = new Event(kind, start, t, 0, null, null);
            } else if (kind.equals("RESCHEDULE")) {
                e = new Event(kind, start, t, Integer.parseInt(f[3]), null, null);
            } else {
                e = new Event(kind, start, t, 0, station(f[3]), station(f[4]));
                if (t.indexOf(e.from.code) < 0 || t.indexOf(e.to.code) <= t.indexOf(e.from.code)) {
                    throw new IllegalArgumentException("FROM and TO must be stops of the train, in order");
                }
            }
            events.add(e);
        } else {
            throw new IllegalArgumentException("unknown record " + kind);
        }
    }

    private void check() {
        for (Train t : trains.values()) {
            boolean runs = false;
            for (boolean r : t.runs) {
                runs |= r;
            }
            if (!runs || t.stops.size() < 2 || t.classes.isEmpty()) {
                throw new IllegalStateException("train " + t.number + " needs a running day, two stops and a class");
            }
            LocalDate start = LocalDate.of(2000, 1, 3);
            LocalDateTime previous = null;
            for (int i = 0; i < t.stops.size(); i++) {
                Stop s = t.stops.get(i);
                boolean first = i == 0;
                boolean last = i == t.stops.size() - 1;
                if ((s.arrival < 0) != first || (s.departure < 0) != last
                        || (i > 0 && s.km <= t.stops.get(i - 1).km)) {
                    throw new IllegalStateException("train " + t.number + ": bad stop " + s.station.code);
                }
                LocalDateTime arr = s.arrivalOn(start);
                LocalDateTime dep = s.departureOn(start);
                if ((arr != null && previous != null && !arr.isAfter(previous))
                        || (arr != null && dep != null && dep.isBefore(arr))) {
                    throw new IllegalStateException("train " + t.number + ": times go back at " + s.station.code);
                }
                previous = dep != null ? dep : arr;
            }
            for (String c : t.classes.keySet()) {
                if (!fares.containsKey(c) || !berths.containsKey(c)) {
                    throw new IllegalStateException("class " + c + " needs a FARE and BERTHS line");
                }
            }
        }
    }

    private static void fields(String[] f, int n) {
        if (f.length != n) {
            throw new IllegalArgumentException(f[0] + " needs " + n + " fields, has " + f.length);
        }
    }

    private Train train(String number) {
        Train t = trains.get(number);
        if (t == null) {
            throw new IllegalArgumentException("unknown train " + number);
        }
        return t;
    }

    private Station station(String code) {
        Station s = stations.get(code);
        if (s == null) {
            throw new IllegalArgumentException("unknown station " + code);
        }
        return s;
    }

    private static void coachClass(Train t, String code) {
        if (!t.classes.containsKey(code)) {
            throw new IllegalArgumentException("train " + t.number + " has no class " + code);
        }
    }

    private void quota(String code) {
        if (!quotas.containsKey(code)) {
            throw new IllegalArgumentException("unknown quota " + code);
        }
    }

    private static int time(String hhmm) {
        if (hhmm.equals("-")) {
            return -1;
        }
        String[] p = hhmm.split(":");
        if (p.length != 2) {
            throw new IllegalArgumentException("bad time " + hhmm);
        }
        int h = Integer.parseInt(p[0]);
        int m = Integer.parseInt(p[1]);
        if (h > 23 || m > 59) {
            throw new IllegalArgumentException("bad time " + hhmm);
        }
        return h * 60 + m;
    }

    static DayOfWeek weekday(String threeLetters) {
        for (DayOfWeek d : DayOfWeek.values()) {
            if (d.name().substring(0, 3).equals(threeLetters.toUpperCase(Locale.ROOT))) {
                return d;
            }
        }
        throw new IllegalArgumentException("bad weekday " + threeLetters);
    }

    /** Places sold in a class of the train that leaves its first station on start. */
    int booked(Train t, String coachClass, LocalDate start) {
        int n = 0;
        for (Booking b : bookings) {
            if (b.train.equals(t.number) && b.coachClass.equals(coachClass) && b.matches(start)) {
                n += b.count;
            }
        }
        return n;
    }
}
