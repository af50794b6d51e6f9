/*
 * Connects one socket to the main screen for a driver's travel lifecycle. registerSocketListeners
 * subscribes to server travel events through addListener, which also records each listener by
 * event name so removeListeners can detach them later. Incoming payloads are checked against the
 * driver and travel ids held by the session, then either call back into MainActivity or post a
 * TravelEvent on the default EventBus. The send methods build a JSON body from a travel id plus
 * the driver id and token read from the application's LoginManager, and emit it. Most of them wait
 * for an acknowledgement that is passed on to the caller's SocketCallback.
 */
package ir.telteno.driver.MainPage;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.TravelEvent;
import ir.telteno.driver.utils.socket.SocketCallback;
import ir.telteno.driver.utils.socket.SocketClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.socket.emitter.Emitter;
import org.greenrobot.eventbus.EventBus;

public class TravelEventHandler {

    SocketClient socket;
    MainActivity activity;
    LoginManager session;
    /**
     * Keyed by event name, so a second listener put for the same event replaces the first entry
     * and only the latest one is known to removeListeners.
     */
    HashMap<String, Emitter.Listener> listeners = new HashMap<>();

    public TravelEventHandler(MainActivity activity, SocketClient socket, LoginManager session) {
        this.socket = socket;
        this.activity = activity;
        this.session = session;
    }

    /**
     * Registers only while the socket has fewer than two listeners for the event. Calling
     * registerSocketListeners three times adds a listener on the first call (0 present) and the
     * second call (1 present), and skips the third (2 present). The map keeps whichever listener
     * was put last.
     */
    public void addListener(String event, Emitter.Listener listener) {
        if (socket.getListeners(event).size() < 2) {
            socket.on(event, listener);
            if (this.listeners != null) {
                this.listeners.put(event, listener);
            }
        }
    }

    public void registerSocketListeners() {
        // args[1] is compared with the session's driver id, ignoring case. An args array shorter
        // than two elements throws, and the catch shows the error message instead.
        addListener("support_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    if (args[1].toString().equalsIgnoreCase(session.getDriverId())) { // taxi_id
                        activity.onSupportCanceledTravel();
                    }
                } catch (Exception e) {
                    activity.showMessage("خطایی رخ داده است");
                    e.printStackTrace();
                }
            }
        });
        addListener("travel_started", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // The travel data sits under result.travel_data. A missing key or a
                    // non-JSONObject args[0] throws, and the broad catch turns that into the error
                    // message.
                    JSONObject result = (((JSONObject) args[0]).getJSONObject("result")).getJSONObject("travel_data");
                    // Both ids must match the session for the payload to be forwarded. If either
                    // differs, for example because the session holds another travel id,
                    // clear_travel is posted so subscribers drop the travel state.
                    if (result.getString("_id").equalsIgnoreCase(session.getTravelId()) &&
                            result.getString("taxi_id").equalsIgnoreCase(session.getDriverId())) {
                        EventBus.getDefault().post(new TravelEvent("travel_started", result));
                    } else {
                        EventBus.getDefault().post(new TravelEvent("clear_travel"));
                    }

                } catch (Exception e) {
                    activity.showMessage("خطایی رخ داده است");
                    e.printStackTrace();
                }
            }
        });
        addListener("customer_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // Same taxi id check as the support cancellation, but failures only show the
                    // message and print no stack trace.
                    if (args[1].toString().equalsIgnoreCase(session.getDriverId())) { // taxi_id
                        activity.onCustomerCanceledTravel();
                    }
                } catch (Exception e) {
                    activity.showMessage("خطایی رخ داده است");
                }
            }
        });
        addListener("travel_finished", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // Uses the same args[1] taxi id check as the cancellation handlers before
                    // telling the activity the travel finished.
                    if (args[1].toString().equalsIgnoreCase(session.getDriverId())) { // taxi_id
                        activity.onTravelFinished();
                    }
                } catch (Exception e) {
                    activity.showMessage("خطایی رخ داده است");
                }
            }
        });
        addListener("travel_is_paid", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // No id check here: any travel_is_paid payload is forwarded. Only
                    // JSONException is caught, so a ClassCastException or an empty args array
                    // escapes the listener.
                    JSONObject object = (JSONObject) args[0];
                    JSONObject result = object.getJSONObject("result");
                    EventBus.getDefault().post(new TravelEvent("travel_is_paid", result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addListener("travel_options_changed", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                try {
                    JSONObject object = (JSONObject) args[0];
                    JSONObject result = object.getJSONObject("result");
                    // Unlike travel_started, the ids are read directly from result, not from a
                    // nested travel_data object.
                    if (result.getString("_id").equalsIgnoreCase(session.getTravelId()) &&
                            result.getString("taxi_id").equalsIgnoreCase(session.getDriverId())) {
                        EventBus.getDefault().post(new TravelEvent("travel_options_changed", result));
                    } else {
                        EventBus.getDefault().post(new TravelEvent("clear_travel"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If a put fails, the catch only prints the trace, and the emit below still sends whatever
     * fields were already set.
     */
    public void sendArrived(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wrapper forwards the acknowledgement data unchanged and reports errors to the
        // caller's callback, so the caller sees exactly what the socket layer returns.
        socket.emitWithAck("taxi_arrived", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void sendPutOffTravel(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_put_off_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }


    public void sendStartTravel(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_start_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Same body as the other travel actions, plus the integer rate given by the caller.
     */
    public void sendFinishTravel(String tId, int rate, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("rate", rate);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_finish_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void sendCancelTravel(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_cancel_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }


    public void sendRefuseTravel(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_refuse_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void sendConfirmTravel(String tId, SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", tId);
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_confirm_travel", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Takes the travel id from the stored session rather than from a parameter, so it reports
     * whatever travel the LoginManager currently holds.
     */
    public void sendAppOpen(SocketCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("travel_id", teltenoPartnerApplication.getInstance().getLoginManager().getTravelId());
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emitWithAck("taxi_app_open", obj, new SocketCallback() {
            @Override
            public void onResponse(Object... data) {
                callback.onResponse(data);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Emitted without an acknowledgement. The caller gets no result and no error callback.
     */
    public void sendGetOffline() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("taxi_get_offline", obj);
    }

    public void sendChangeStatus() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            // The status field is always sent as 0. The method takes no parameter to change it.
            obj.put("status", 0);
            obj.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("change-status", obj);
    }

    /**
     * Every failure is swallowed. Each off call has its own catch, so one failing event does not
     * stop the rest from being detached. The outer catch hides anything thrown by the removeEvent
     * calls, including a null socket, which is checked only inside the loop.
     */
    public void removeListeners() {
        try {
            if (listeners != null) {
                // Iterates over an array copy of the keys, so the map can change during the loop
                // without a ConcurrentModificationException.
                for (Object key : listeners.keySet().toArray()) {
                    // instanceof also filters out null values, so off is never called with a null
                    // listener.
                    if (listeners.get(String.valueOf(key)) instanceof Emitter.Listener) {
                        try {
                            if (socket != null) {
                                socket.off(String.valueOf(key), listeners.get(String.valueOf(key)));
                            }
                        } catch (Throwable r) {
                        }
                    }
                }
                // Clears the handlers for the two fire-and-forget event names, which were emitted
                // but never added to the listener map.
                socket.removeEvent("taxi_get_offline");
                socket.removeEvent("change-status");
            }
        } catch (Exception e) {

        }
    }
}
