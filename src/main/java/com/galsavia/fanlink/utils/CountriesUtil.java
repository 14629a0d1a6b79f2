package com.galsavia.fanlink.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountriesUtil {
    /**
     * Get list of all countries known to the available locales
     * The country names are in the user locale and sorted by name
     * @return sorted list of all countries
     */
    public static ArrayList<String> getCountriesList(){
        Locale[] locs = Locale.getAvailableLocales();
        ArrayList<String> country = new ArrayList<String>();

        for(Locale loc : locs) {
            String displayName = loc.getDisplayCountry();
            // Many locales share a country, and language-only locales give an empty name, so
            // blanks and duplicates are skipped.
            if (displayName.trim().length() > 0 && !country.contains(displayName)) {
                country.add(displayName);
            }
        }

        //We sort the countries by name before adding some popular countries
        Collections.sort(country);

        //Add a separator between minor countries and popular countries
        country.add(0, "----------");

        //Just above we add the most popular countries
        country.add(0, new Locale("", "RO").getDisplayCountry());
        country.add(0, new Locale("", "CA").getDisplayCountry());
        country.add(0, new Locale("", "GB").getDisplayCountry());
        country.add(0, new Locale("", "US").getDisplayCountry());

        // Each insert at 0 goes in front of the last, giving US, GB, CA, RO, then the separator at
        // index 4. These names also stay in the sorted part below.
        return country;
    }

    /**
     * Return the iso country code based on country name
     * @param  name the country name
     * @return the iso country code
     */
    public static String getCountryCode(String name){
        // The map is rebuilt on every call. Names must be in the same default locale as
        // getCountriesList. The separator or an unknown name gives null.
        String[] countryCodes = Locale.getISOCountries();
        Map<String, String> countries = new HashMap<>();
        for (String code : countryCodes){
            Locale locale = new Locale("", code);
            countries.put(locale.getDisplayCountry(), code);
        }
        return countries.get(name);
    }
}
