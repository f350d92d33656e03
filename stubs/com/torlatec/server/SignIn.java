/*
 * Stand-in for the app server's sign-in part (a sign-in service, not rebuilt): verification codes
 * by phone, phone login, social login by a bound account, phone binding and account merge, all
 * kept in memory while the server runs. AppServer hands it the /app/user/ calls.
 */
package com.torlatec.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class SignIn {
    /** Bound elsewhere: the phone's account has another account of that platform. */
    static final String BOUND_TO_OTHER = "5000001";
    /** The phone has an account of its own, to be merged with the social account. */
    static final String MERGE = "5000002";
    /** No phone is bound to this social account yet. */
    static final String NOT_BOUND = "5000003";

    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Account> accountsByPhone = new HashMap<>();
    private static final Map<String, Account> accountsBySocial = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private static class Account {
        final String token = "tk-" + UUID.randomUUID();
        final Map<String, String> openIdByType = new HashMap<>();
    }

    static synchronized String handle(String call, Map<String, String> p) {
        String phoneKey = p.get("areaCode") + "-" + p.get("phone");
        String social = p.get("type") + ":" + p.get("openId");
        switch (call) {
            case "sendCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phoneKey, code);
                System.out.println("SignIn: code for +" + phoneKey + " is " + code);
                return AppServer.ok(null);
            }
            case "phoneLogin": {
                if (!checkCode(phoneKey, p.get("code"))) {
                    return AppServer.error(4000001, "验证码错误");
                }
                return login(accountsByPhone.computeIfAbsent(phoneKey, k -> new Account()).token, AppServer.SUCCESS + "");
            }
            case "socialLogin": {
                Account account = accountsBySocial.get(social);
                return account != null ? login(account.token, AppServer.SUCCESS + "") : login(null, NOT_BOUND);
            }
            case "bindPhone": {
                if (!checkCode(phoneKey, p.get("code"))) {
                    return AppServer.error(4000001, "验证码错误");
                }
                Account account = accountsByPhone.get(phoneKey);
                if (account != null) {
                    return login(null, boundToOther(account, p) ? BOUND_TO_OTHER : MERGE);
                }
                return bind(accountsByPhone.computeIfAbsent(phoneKey, k -> new Account()), p, social);
            }
            case "setPhone": {
                Account account = accountsByPhone.computeIfAbsent(phoneKey, k -> new Account());
                return boundToOther(account, p) ? login(null, BOUND_TO_OTHER) : bind(account, p, social);
            }
            default:
                return AppServer.error(4040000, "unknown call " + call);
        }
    }

    /** A code is good once. */
    private static boolean checkCode(String phoneKey, String code) {
        return code != null && codes.remove(phoneKey, code);
    }

    private static boolean boundToOther(Account account, Map<String, String> p) {
        String bound = account.openIdByType.get(p.get("type"));
        return bound != null && !bound.equals(p.get("openId"));
    }

    private static String bind(Account account, Map<String, String> p, String social) {
        account.openIdByType.put(p.get("type"), p.get("openId"));
        accountsBySocial.put(social, account);
        return login(account.token, AppServer.SUCCESS + "");
    }

    private static String login(String token, String status) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("status", status);
        data.put("date", LocalDate.now().toString());
        return AppServer.ok(data);
    }
}
