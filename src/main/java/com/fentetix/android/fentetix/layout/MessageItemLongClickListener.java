/*
 * A long press shows a menu dialog built from the msglisthandle array for the pressed message, and
 * MessageMenuListener carries out the chosen entry.
 */
package com.fentetix.android.fentetix.layout;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.MessageItem;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageLayout messageLayout;
	
	MessageItemLongClickListener(MessageLayout layout) {
		messageLayout = layout;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final MessageItem item = messageLayout.messages.get(position);
		new AlertDialog.Builder(messageLayout.context)
			.setItems(R.array.msglisthandle, new MessageMenuListener(this, item))
			.show();

		// Returning true consumes the long press, so a normal item click does not also fire.
		return true;
	}
	
}
