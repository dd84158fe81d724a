/*
 * Names the payment channels; GOOGLE is its only constant.
 */
package k9;

public enum PayChannel {
    GOOGLE
}
