/*
 * Kana reference screen: parallel static tables hold the kana and their romaji, helper methods
 * filter and search them, and the fragment shows a grid with tab and type buttons and plays each
 * kana's sound. Playback runs from playKanaAt, which picks a list by kanaType, to playSound, which
 * looks up the sound file name through the shared KanaDatabaseHelper instance and plays it from
 * the app's assets with one reused MediaPlayer. togglePlayAll starts or stops a run from the first
 * kana, tracked by playIndex and playingAll, and onDestroy releases the player.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import tw.com.ralvotra.hiraganafree.R;

public class KanaFragment extends Fragment
{
	/**
	 * Basic kana in rows of five, so each index lines up with the same slot in katakanaSeion and
	 * romajiSeion. Empty strings fill the missing slots of the ya and wa rows, and ん is a sixth
	 * entry on the last row, making 51 entries; index 40, for example, is ら, ラ and ra.
	 */
	public static final String[] hiraganaSeion = {
			"あ", "い", "う", "え", "お",      
			"か", "き", "く", "け", "こ",      
			"さ", "し", "す", "せ", "そ",      
			"た", "ち", "つ", "て", "と",     
			"な", "に", "ぬ", "ね", "の",   
			"は", "ひ", "ふ", "へ", "ほ",  
			"ま", "み", "む", "め", "も",  
			"や", "", "ゆ", "", "よ", 
			"ら", "り", "る", "れ", "ろ",      
			"わ", "", "", "", "を", "ん"
	};

	public static final String[] katakanaSeion = {
			"ア", "イ", "ウ", "エ", "オ",      
			"カ", "キ", "ク", "ケ", "コ",      
			"サ", "シ", "ス", "セ", "ソ",      
			"タ", "チ", "ツ", "テ", "ト",     
			"ナ", "ニ", "ヌ", "ネ", "ノ",   
			"ハ", "ヒ", "フ", "ヘ", "ホ",  
			"マ", "ミ", "ム", "メ", "モ",  
			"ヤ", "", "ユ", "", "ヨ", 
			"ラ", "リ", "ル", "レ", "ロ",      
			"ワ", "", "", "", "ヲ", "ン"
	};

	/**
	 * Romaji for the same 51 slots; を and ヲ read as o, the same text as index 4.
	 */
	public static final String[] romajiSeion = {
			"a", "i", "u", "e", "o",      
			"ka", "ki", "ku", "ke", "ko",      
			"sa", "shi", "su", "se", "so",      
			"ta", "chi", "tsu", "te", "to",     
			"na", "ni", "nu", "ne", "no",   
			"ha", "hi", "fu", "he", "ho",  
			"ma", "mi", "mu", "me", "mo",  
			"ya", "", "yu", "", "yo", 
			"ra", "ri", "ru", "re", "ro",      
			"wa", "", "", "", "o", "n"   	
	};

	/**
	 * Voiced kana, 25 entries in rows of five, parallel to katakanaDakuon and romajiDakuon.
	 */
	public static final String[] hiraganaDakuon = {
			"が", "ぎ", "ぐ", "げ", "ご",
			"ざ", "じ", "ず", "ぜ", "ぞ",
			"だ", "ぢ", "づ", "で", "ど",
			"ば", "び", "ぶ", "べ", "ぼ",
			"ぱ", "ぴ", "ぷ", "ぺ", "ぽ"
	};

	public static final String[] katakanaDakuon = {
			"ガ", "ギ", "グ", "ゲ", "ゴ",
			"ザ", "ジ", "ズ", "ゼ", "ゾ",
			"ダ", "ヂ", "ヅ", "デ", "ド",
			"バ", "ビ", "ブ", "ベ", "ボ",
			"パ", "ピ", "プ", "ペ", "ポ"
	};
	
	/**
	 * ji and zu each appear twice, for じ/ぢ and ず/づ, so a romaji string here doesn't pick out a
	 * single kana.
	 */
	public static final String[] romajiDakuon = {
			"ga", "gi", "gu", "ge", "go",
			"za", "ji", "zu", "ze", "zo",
			"da", "ji", "zu", "de", "do",
			"ba", "bi", "bu", "be", "bo",
			"pa", "pi", "pu", "pe", "po"
	};

	/**
	 * Contracted sounds, 33 entries in rows of three, parallel to katakanaYouon and romajiYouon;
	 * the trailing comma adds no element.
	 */
	public static final String[] hiraganaYouon = {
			"きゃ", "きゅ", "きょ",
			"ぎゃ", "ぎゅ", "ぎょ",      
			"しゃ", "しゅ", "しょ",    
			"じゃ", "じゅ", "じょ",   
			"ちゃ", "ちゅ", "ちょ",
			"にゃ", "にゅ", "にょ",
			"ひゃ", "ひゅ", "ひょ",
			"びゃ", "びゅ", "びょ",
			"ぴゃ", "ぴゅ", "ぴょ",
			"みゃ", "みゅ", "みょ",
			"りゃ", "りゅ", "りょ",
	};

	public static final String[] katakanaYouon = {
			"キャ", "キュ", "キョ",
			"ギャ", "ギュ", "ギョ",      
			"シャ", "シュ", "ショ",    
			"ジャ", "ジュ", "ジョ",   
			"チャ", "チュ", "チョ",
			"ニャ", "ニュ", "ニョ",
			"ヒャ", "ヒュ", "ヒョ",
			"ビャ", "ビュ", "ビョ",
			"ピャ", "ピュ", "ピョ",
			"ミャ", "ミュ", "ミョ",
			"リャ", "リュ", "リョ"
	};

	public static final String[] romajiYouon = {
			"kya", "kyu", "kyo",
			"gya", "gyu", "gyo",      
			"sha", "shu", "sho",
			"ja", "ju", "jo",
			"cha", "chu", "cho",
			"nya", "nyu", "nyo",
			"hya", "hyu", "hyo",
			"bya", "byu", "byo",
			"pya", "pyu", "pyo",
			"mya", "myu", "myo",
			"rya", "ryu", "ryo"
	};

	/**
	 * Copies the table without its empty gap slots, giving 46 entries, so after the gaps a list
	 * position runs behind the table index: ら is 40 in the table but 38 here.
	 */
	public static ArrayList listHiragana()
	{
		ArrayList ar;
		int count, i;

		count = hiraganaSeion.length;
		ar = new ArrayList();

		for (i = 0; i < count; i += 1) 
		{
			if (hiraganaSeion[i].length() > 0) 
				ar.add(hiraganaSeion[i]);
		}

		return ar;
	}
	
	public static ArrayList listKatakana()
	{
		ArrayList ar;
		int count, i;

		count = katakanaSeion.length;
		ar = new ArrayList();

		for (i = 0; i < count; i += 1) 
		{
			if (katakanaSeion[i].length() > 0) 
				ar.add(katakanaSeion[i]);
		}

		return ar;
	}

	/**
	 * Drops the gap slots and ヲ as well, giving 45 entries.
	 */
	public static ArrayList listKatakanaWithoutWo()
	{
		String buf;
		ArrayList ar;
		int count, i;

		count = katakanaSeion.length;
		ar = new ArrayList();

		for (i = 0; i < count; i += 1) 
		{
			buf = katakanaSeion[i];
			if (buf.length() > 0 && buf.compareTo("ヲ") != 0) 
				ar.add(katakanaSeion[i]);
		}

		return ar;
	}

	/**
	 * May return an empty string for a gap slot; null only when the index is out of range.
	 */
	public static String hiraganaAt(int index)
	{
		if (index >= 0 && index < hiraganaSeion.length)
			return hiraganaSeion[index];
		else
			return null;
	}

	/**
	 * Returns the index in the gapped table, not in the filtered list. Null or empty input returns
	 * -1 at once; without that check an empty string would match the gap at index 36.
	 */
	public static int hiraganaIndexOf(String s)
	{
		int count, i;

		if (s == null || s.length() == 0)
			return -1;

		count = hiraganaSeion.length;

		for (i = 0; i < count; i += 1) 
		{
			if (hiraganaSeion[i].compareTo(s) == 0)
				return i;
		}

		return -1;
	}

	public static int katakanaIndexOf(String s)
	{
		int count, i;

		if (s == null || s.length() == 0)
			return -1;

		count = katakanaSeion.length;

		for (i = 0; i < count; i += 1) 
		{
			if (katakanaSeion[i].compareTo(s) == 0)
				return i;
		}

		return -1;
	}

	/**
	 * Only the basic table is searched, so a voiced kana such as が gives false.
	 */
	public static boolean isHiragana(String s)
	{
		if (hiraganaIndexOf(s) >= 0)
			return true;
		else
			return false;
	}
	
	public View view;
	public Context context;

	public boolean hiraganaShown;
	/**
	 * Selects the list playKanaAt reads: 1 basic hiragana, 2 voiced, 3 contracted; any other value
	 * makes playKanaAt return false.
	 */
	public int kanaType = 1;

	public ContentAdapter adapter;
	public GridView gridView;
	public ImageButton hiraganaButton, katakanaButton;
	public ImageButton kanaType1Button, kanaType2Button, kanaType3Button;
	public ImageButton playAllButton;
	/**
	 * One player reused for every sound, created on first use by playSound and released in
	 * onDestroy.
	 */
	public MediaPlayer mediaPlayer = null;
	/**
	 * Ping of the last sound requested, set once an entry with a file name is found, even if
	 * playback then fails.
	 */
	public String currentKana;
	/**
	 * Position in the playKanaAt list for the play-all run; togglePlayAll resets it to 0.
	 */
	public int playIndex = 0; 
	public boolean playingAll = false;

	/**
	 * Any sound currently playing, even one started by a single tap, is treated as a running
	 * play-all and stopped. Otherwise the run restarts at position 0 and playingAll records
	 * whether that first sound started.
	 */
	public final void togglePlayAll()
	{
		if (playAllButton == null)
			return;

		if (mediaPlayer != null && mediaPlayer.isPlaying()) 
		{
			mediaPlayer.stop();
			playAllButton.setBackgroundResource(R.drawable.btn_play_all);
			playingAll = false;
			adapter.notifyDataSetChanged();
			return;
		}

		playAllButton.setBackgroundResource(R.drawable.btn_stop_all);
		playIndex = 0;
		playingAll = playKanaAt(playIndex);
	}

	/**
	 * Returns true only when the sound started. The entry's file name gets .mp3 appended unless it
	 * has a dot after its first character, so ka becomes ka.mp3 while ka.ogg stays as is. Playback
	 * needs the context field; with it null nothing plays and a warning is logged.
	 */
	public final boolean playSound(String ping) 
	{
		boolean flag = false;

		if (ping == null || ping.length() == 0)
			return flag;

		KanaDatabaseHelper helper = KanaDatabaseHelper.instance;
		if (helper == null)
			return flag;

		KanaEntry entry = helper.queryByPing(ping);
		if (entry == null)
			return flag;

		String fileName = entry.sounds;
		if (fileName == null || fileName.length() == 0)
			return flag;

		currentKana = ping;

		int pos = fileName.indexOf('.');
		String fs =  String.format("%s%s", fileName, pos > 0 ? "" : ".mp3");

		if (context != null)
		{
			if (mediaPlayer != null) 
				mediaPlayer.reset();
			else
			{
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			try 
			{
				AssetManager am = context.getAssets();
				// openFd works only for assets stored uncompressed in the package; otherwise it
				// throws and the method returns false.
				AssetFileDescriptor assetFileDescriptor = am.openFd(fs);
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), 
						assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
				// The player keeps its own copy of the descriptor, so the asset's is closed here.
				assetFileDescriptor.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				flag = true;
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
			// The completion listener is attached on every call, whether or not playback started.
			mediaPlayer.setOnCompletionListener(new KanaCompletionListener(1, this));
		}

		if (!flag)
			Log.w("play sound failure : ", ping);

		return flag;
	}

	/**
	 * idx counts positions in the filtered list for the current kanaType, not in the gapped table,
	 * and an index outside that list returns false without playing. The list is rebuilt on each
	 * call, and the grid is refreshed only after a sound starts.
	 */
	public final boolean playKanaAt(int idx)
	{
		ArrayList list = null;

		if (1 == kanaType)
			list = KanaFragment.listHiragana();
		else if (2 == kanaType)
			list = new ArrayList<>(Arrays.asList(hiraganaDakuon));
		else if (3 == kanaType)
			list = new ArrayList<>(Arrays.asList(hiraganaYouon));

		if (list == null)
			return false;

		boolean flag = false;

		if (idx >= 0 && idx < list.size())
		{
			flag = playSound((String)list.get(idx));
			if (flag)
				adapter.notifyDataSetChanged();
		}

		return flag;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		TabClickListener listener;

		// Each new view resets the screen to hiragana and type 1, whatever was shown before.
		view = inflater.inflate(R.layout.fragment_kana, container, false);
		hiraganaShown = true;
		kanaType = 1;

		adapter = new ContentAdapter(this, getContext(), 2);
		gridView = view.findViewById(R.id.gridview);
		if (gridView != null) 
			gridView.setAdapter(adapter);

		hiraganaButton = view.findViewById(R.id.btn_hiragana);
		if (hiraganaButton != null)
		{
			// Each button gets its own listener with a distinct index from 0 to 5, which is what
			// tells the buttons apart; a button absent from the layout is skipped.
			listener = new TabClickListener(this, 0);
			hiraganaButton.setOnClickListener(listener);
		}

		katakanaButton = view.findViewById(R.id.btn_katakano);
		if (katakanaButton != null)
		{
			listener = new TabClickListener(this, 1);
			katakanaButton.setOnClickListener(listener);
		}

		kanaType1Button = view.findViewById(R.id.btn_kana_type1);
		if (kanaType1Button != null)
		{
			listener = new TabClickListener(this, 2);
			kanaType1Button.setOnClickListener(listener);
		}

		kanaType2Button = view.findViewById(R.id.btn_kana_type2);
		if (kanaType2Button != null)
		{
			listener = new TabClickListener(this, 3);
			kanaType2Button.setOnClickListener(listener);
		}

		kanaType3Button = view.findViewById(R.id.btn_kana_type3);
		if (kanaType3Button != null)
		{
			listener = new TabClickListener(this, 4);
			kanaType3Button.setOnClickListener(listener);
		}
	
		playAllButton = view.findViewById(R.id.btn_play_all);
		if (playAllButton != null)
		{
			listener = new TabClickListener(this, 5);
			playAllButton.setOnClickListener(listener);
		}

		return view;
	}
	
	@Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Stops playback if needed, releases the player and clears the field, so a later playSound
        // would create a new one.
        if (mediaPlayer != null) 
        {
        	if (mediaPlayer.isPlaying()) 
        		mediaPlayer.stop();
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
    }
}
