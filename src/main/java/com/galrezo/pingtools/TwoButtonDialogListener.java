package com.galrezo.pingtools;

/**
 * Receives a two-button dialog's result: cancel, or OK with the personalized choice.
 */
public interface TwoButtonDialogListener {
	void onCancel();
	void onOk(boolean personalized);
}
