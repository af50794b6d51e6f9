package ir.telteno.driver.payment;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.o;

public class PaymentResponses {
    public class ResultPayload {
        @a_2
        @c_2(a = "result")
        o result;

        public o getResult() {
            return result;
        }
    }
    public class ResultFlag {
        @a_2
        @c_2(a = "result")
        boolean result;

        public boolean getResult() {
            return result;
        }
    }
    public class TravelResult {
        @a_2
        @c_2(a = "travel_data")
        o travelData;

        @a_2
        @c_2(a = "result")
        boolean result;

        public o getTravelData() {
            return travelData;
        }

        public boolean getResult() {
            return result;
        }
    }
}
