package com.belnorex.PixelWeather.db;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the weather service's answer (http/ResultData). It is also stored as JSON in
 * CityManageSQL.json and sent through Intents, so every class here is Serializable.
 * weather[0] is yesterday and weather[1] is today.
 */
public class WeatherModel implements Serializable {

    private RealtimeBean realtime;
    private List<WeatherBeanX> weather;
    private Pm25Bean pm25;

    public RealtimeBean getRealtime() {
        return realtime;
    }

    public List<WeatherBeanX> getWeather() {
        return weather;
    }

    public Pm25Bean getPm25() {
        return pm25;
    }

    /**
     * Current weather; date is "yyyy-MM-dd".
     */
    public static class RealtimeBean implements Serializable {

        private String date;
        private WeatherBean weather;

        public String getDate() {
            return date;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        /**
         * img is the weather code that WeatherUtils maps to icons and backgrounds.
         */
        public static class WeatherBean implements Serializable {

            private String temperature;
            private String img;
            private String info;

            public String getTemperature() {
                return temperature;
            }

            public String getImg() {
                return img;
            }

            public String getInfo() {
                return info;
            }
        }
    }

    /**
     * One forecast day; date is "yyyy-MM-dd" and aqi an integer string.
     */
    public static class WeatherBeanX implements Serializable {

        private String date;
        private String aqi;
        private InfoBeanX info;

        public String getDate() {
            return date;
        }

        public String getAqi() {
            return aqi;
        }

        public InfoBeanX getInfo() {
            return info;
        }

        /**
         * day and night each hold: [0] weather code, [1] weather text, [2] temperature,
         * [3] wind direction, [4] wind force, [5] sunrise (day) or sunset (night) as "HH:mm".
         */
        public static class InfoBeanX implements Serializable {

            private List<String> day;
            private List<String> night;

            public List<String> getDay() {
                return day;
            }

            public List<String> getNight() {
                return night;
            }
        }
    }

    /**
     * Air readings; upDateTime is the release time in epoch milliseconds.
     */
    public static class Pm25Bean implements Serializable {

        private int pm25;
        private int pm10;
        private int no2;
        private int so2;
        private int o3;
        private float co;
        private int aqi;
        private long upDateTime;

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public int getPm10() {
            return pm10;
        }

        public void setPm10(int pm10) {
            this.pm10 = pm10;
        }

        public int getNo2() {
            return no2;
        }

        public void setNo2(int no2) {
            this.no2 = no2;
        }

        public int getSo2() {
            return so2;
        }

        public void setSo2(int so2) {
            this.so2 = so2;
        }

        public int getO3() {
            return o3;
        }

        public void setO3(int o3) {
            this.o3 = o3;
        }

        public float getCo() {
            return co;
        }

        public void setCo(float co) {
            this.co = co;
        }

        public int getAqi() {
            return aqi;
        }

        public long getUpDateTime() {
            return upDateTime;
        }
    }
}
