package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google Places SDK's client (see Places). Autocomplete reads the city list
 * ("country code|primary text|secondary text" lines, # for comments) and answers the cities whose
 * full text "primary, secondary" contains the query, ignoring case, within the request's countries.
 */
public class PlacesClient {
    private final URL cityList;

    /** Made by Places.createClient. */
    public PlacesClient(URL cityList) {
        this.cityList = cityList;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        String query = request.query == null ? "" : request.query.trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        if (query.isEmpty()) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
        }
        for (String[] city : readCities()) {
            String fullText = city[1] + ", " + city[2];
            boolean inCountries = request.countries.isEmpty()
                    || request.countries.stream().anyMatch(city[0]::equalsIgnoreCase);
            if (inCountries && fullText.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(AutocompletePrediction.builder(city[0] + ":" + city[1])
                        .setFullText(fullText)
                        .build());
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    private List<String[]> readCities() {
        if (cityList == null) {
            throw new IllegalStateException("cities.txt is not on the class path");
        }
        List<String[]> cities = new ArrayList<>();
        try (InputStream in = cityList.openStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|");
                if (!line.startsWith("#") && fields.length == 3) {
                    cities.add(new String[] {fields[0].trim(), fields[1].trim(), fields[2].trim()});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return cities;
    }
}
