/*
 * Carries a dialog's title and text as the obj of a handler Message.
 */
package com.peldarix.fastanimal;

public class DialogMessage {
    public String title;
    public String msg;
}
