/*
 * Edit text that reports pasted text to registered listeners. It watches its own edits and keeps
 * in newText the span most recently inserted. When the context menu's paste item runs, it hands
 * that span to each listener. Listeners stay until removePasteListeners clears them.
 */
package com.galsavia.fanlink.ui.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class PasteEventEditText extends EditText implements TextWatcher {
	
	/**
	 * Characters inserted by the most recent text change; null until the first change.
	 */
	String newText;
	ArrayList<PasteEditTextListener> listeners = new ArrayList<>();
	
	public PasteEventEditText(Context context) {
		super(context);
		addTextChangedListener(this);
	}

	public PasteEventEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		addTextChangedListener(this);
	}

	public PasteEventEditText(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		addTextChangedListener(this);
	}
	
	public void addPasteListener(PasteEditTextListener listener) {
		try {
			listeners.add(listener);
		} catch ( NullPointerException e ) {
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass performs the cut, copy or paste first. So by the time listeners are
        // called, a paste has already fired onTextChanged and updated newText.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
		    case android.R.id.cut:
		        onTextCut();
		        break;
		    case android.R.id.copy:
		        onTextCopy();
		        break;
		    case android.R.id.paste:
		        onTextPaste();
        }
        return consumed;
    }
	
	public void onTextCut() {
		
	}

	public void onTextCopy() {

	}
	
	public void onTextPaste() {
		for ( PasteEditTextListener listener : listeners ) {
			listener.onPaste(newText);
		}
	}
	
	public void removePasteListeners() {
		listeners.clear();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps only the inserted range. For "ab" becoming "aXYb", start is 1 and count is 2, so
		// newText is "XY".
		newText = s.subSequence(start, start+count).toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	
	public interface PasteEditTextListener {
		void onPaste( String text );
	}
}
