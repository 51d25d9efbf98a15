package app.json;

/**
 * API envelope; code 0 means success to ResponseConverter, and data keeps the raw JSON text of the
 * data member.
 */
public class ApiResponse {
    @d.e.c.z.b_2("code")
    public int code;
    @d.e.c.z.b_2("message")
    public String message;
    @d.e.c.z.b_2("data")
    public String data;

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
