/*
 * Wraps a stream given at construction and turns it, in one read call, into a list of split lines.
 * The stream is closed at the end, so read is meant to run once per CSVFile.
 */
package com.brivetec.railinfo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a comma-separated file: one String[] per non-empty line, the fields in line order.
 */
public class CSVFile {
    private final InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Reads every line and closes the stream.
     */
    public List<String[]> read() {
        List<String[]> resultList = new ArrayList<>();
        // Decodes bytes with the platform's default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // A plain split on commas, with no handling of quotes. String.split also drops
                    // trailing empty fields, so "a,b,," yields {"a","b"}.
                    resultList.add(line.split(","));
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, and the finally block still closes
            // the stream.
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }
}
