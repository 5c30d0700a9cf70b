/*
 * Shows the final step of the wizard: up to four boards from StepResults.selectedResult, a scheme
 * image, and a table of inputs and outputs built from the configuration in MainActivity's static
 * fields. onCreate builds that table as one HTML string, shows it in a WebView, writes it to
 * proposal.htm in the pRackCache folder on external storage, and then starts PDFGeneration on that
 * file. PDFGeneration runs on a background thread and rebuilds the same table with iText from the
 * same MainActivity fields, writing proposal.pdf beside the HTML. The email button and the task
 * share pdfGenerated, and the button attaches the PDF only once that flag is true. The static
 * generatingPDF records the task's progress as 0, 1 or 2.
 */
package it.belnovia.prack;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import it.belnovia.prack.lib.ActivityStandard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the wizard's static state in MainActivity and StepResults and never assigns it, so the
 * screen shows whatever the earlier steps left there. Most fields are views looked up in onCreate.
 * When proposal is -1 the branch that looks them up is skipped, and those fields stay null.
 */
public class StepFinalSuggestion extends ActivityStandard {
	
	/**
	 * Set only in the else branch of onCreate. Back and home each get a click handler there.
	 */
	LinearLayout btnHome2, btnBack2;
	/**
	 * The four rows map one to one onto proposalDevices[0] to [3]. A row is set to GONE when its
	 * slot is null, so the list shows only the filled slots.
	 */
	RelativeLayout rlItem1, rlItem2, rlItem3, rlItem4;
	/**
	 * Each of these is looked up only when its slot is non-null, so a text view for an empty slot
	 * stays null.
	 */
	TextView txtModel1, txtModel2, txtModel3, txtModel4;
	/**
	 * Set to GONE in onCreate and given no click handler, because this screen has no next step.
	 */
	Button btnNext;
	
	/**
	 * Read from the intent extra "proposal", with -1 when the extra is absent. The value n picks
	 * the drawable "img" + n and the cached file "img" + n + ".png". For example, 3 gives img3 and
	 * pRackCache/img3.png.
	 */
	int proposal;
	
	/**
	 * File names resolved inside root. The HTML is the file passed to PDFGeneration, and the PDF
	 * is the file the email button attaches.
	 */
	static final String PATH_TO_HTML = "proposal.htm";
	static final String PATH_TO_PDF = "proposal.pdf";
	/**
	 * The pRackCache folder on external storage, created in onCreate when missing. PDFGeneration
	 * falls back to the app's cache directory only when this is null.
	 */
	File root;
	String baseFolder;
	
	boolean sendingEmail = false;
	LinearLayout btnEmail, btnDetail;

	/**
	 * Shows the same htmlString that is written to proposal.htm, so the on-screen detail and the
	 * saved HTML match.
	 */
	WebView detailview;

	/**
	 * Two panels swapped by btnDetail. llDetailView starts GONE, so the device list is what the
	 * user sees first.
	 */
	LinearLayout llDeviceList, llDetailView;
	/**
	 * True while the detail panel is visible. It starts false to match llDetailView being hidden
	 * in onCreate.
	 */
	protected boolean detailShowed = false;
	/**
	 * Written by the background task and read by the email click handler on the UI thread. It is
	 * cleared when the task starts and set true only after document.close and output.close both
	 * return.
	 */
	protected boolean pdfGenerated = false;
	/**
	 * Made visible in onCreate so the back, home, detail and email buttons in it can be used on
	 * this screen.
	 */
	protected LinearLayout llFooter;
	/**
	 * Static, so it is shared by every instance of this screen. Code here sets it to 1 when
	 * doInBackground starts, 2 in onPostExecute and 0 in onBackPressed.
	 */
	public static int generatingPDF = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		root = new File(Environment.getExternalStorageDirectory(), "pRackCache");
		baseFolder = root.getAbsolutePath();
		// The result of mkdir is not checked. If the folder cannot be made, each later
		// FileOutputStream on it throws FileNotFoundException, which the catches print and skip.
		if(!root.exists())
			root.mkdir();
		
		llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(View.VISIBLE);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setVisibility(View.GONE);
		
		// -1 stands for a missing extra and is tested just below.
		proposal = getIntent().getIntExtra("proposal", -1);
		
		// The static array filled by the results step. Slots 0 to 3 are read below, so the array
		// is expected to hold at least four entries, with null for an unused slot.
		CarelDevice[] proposalDevices = StepResults.selectedResult;
		
		// With no selected result the method logs and ends the whole process through
		// System.exit(0), so nothing below runs.
		if(proposalDevices == null) {
			Log.e("pRack", "Critical error, no proposal found.");
			System.exit(0);
		}
		
		// finish does not return from onCreate, so the else branch is what keeps the rest of setup
		// from running when the extra was missing.
		if(proposal == -1)
			finish();
		else {
			
			final ImageView schemeProposalIndex = (ImageView) findViewById(R.id.schema);
			// Looks up the drawable by its name at run time. For proposal 2 the name is "img2".
			// getIdentifier returns 0 when no drawable of that name exists.
			int resId = getResources().getIdentifier("img" + proposal, 
				"drawable", getPackageName());
			schemeProposalIndex.setImageResource(resId);

			// Cached copy of the scheme image beside proposal.htm, so the relative img src in the
			// saved HTML can resolve to it when the file is opened from that folder.
			File schemaImage = new File(root, "img"+proposal+".png");
			File imageTest = new File("img"+proposal+".png");
			// Written only when absent, so an existing img<n>.png is reused as it stands and the
			// drawable is decoded only on the first visit for each proposal number.
			if (schemaImage.exists() == false) {
				// Decoded at the device's density and re-encoded as PNG, which is lossless, so the
				// quality value 100 has no effect on the result.
				Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);

				FileOutputStream outStream;
				// On an error the stack trace is printed and the method carries on, so the file
				// may be missing or partly written while the screen still loads.
				try {
					outStream = new FileOutputStream(schemaImage);
					bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			rlItem1 = (RelativeLayout) findViewById(R.id.rlItem1);
			rlItem2 = (RelativeLayout) findViewById(R.id.rlItem2);
			rlItem3 = (RelativeLayout) findViewById(R.id.rlItem3);
			rlItem4 = (RelativeLayout) findViewById(R.id.rlItem4);
			
			// Each slot is checked on its own. With slots 0 and 2 filled, rows 1 and 3 show their
			// board model and rows 2 and 4 are hidden.
			if(proposalDevices[0] != null) {
				rlItem1.setVisibility(View.VISIBLE);
				txtModel1 = (TextView) findViewById(R.id.txtModel1);
				// MainActivity.getBoardModel turns the device into the text shown. The same call
				// fills the HTML list and the PDF list, so all three show the same model names.
				txtModel1.setText(MainActivity.getBoardModel(proposalDevices[0]));
			}
			else
				rlItem1.setVisibility(View.GONE);

			if(proposalDevices[1] != null) {
				rlItem2.setVisibility(View.VISIBLE);
				txtModel2 = (TextView) findViewById(R.id.txtModel2);
				txtModel2.setText(MainActivity.getBoardModel(proposalDevices[1]));
			}
			else
				rlItem2.setVisibility(View.GONE);

			if(proposalDevices[2] != null) {
				rlItem3.setVisibility(View.VISIBLE);
				txtModel3 = (TextView) findViewById(R.id.txtModel3);
				txtModel3.setText(MainActivity.getBoardModel(proposalDevices[2]));
			}
			else
				rlItem3.setVisibility(View.GONE);

			if(proposalDevices[3] != null) {
				rlItem4.setVisibility(View.VISIBLE);
				txtModel4 = (TextView) findViewById(R.id.txtModel4);
				txtModel4.setText(MainActivity.getBoardModel(proposalDevices[3]));
			}
			else
				rlItem4.setVisibility(View.GONE);
			
			btnEmail = (LinearLayout) findViewById(R.id.btnEmail);
			// The handler reads pdfGenerated when clicked, not when it is set up, so the same
			// button starts working once the background task finishes.
			btnEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pdfGenerated turns true only once PDFGeneration has written the whole file;
					// until then the button only shows a toast.
					if(pdfGenerated==false){
						Toast.makeText(getApplicationContext(), "Generating PDF, please try in few seconds.", Toast.LENGTH_LONG).show();
					}
					else{
						// ACTION_SEND with the MIME type message/rfc822 makes the chooser list
						// apps that handle email messages. The subject and body are fixed text.
						Intent email = new Intent(Intent.ACTION_SEND);
						email.setType("message/rfc822");
						email.putExtra(Intent.EXTRA_SUBJECT, "pRack size&more");
						email.putExtra(Intent.EXTRA_TEXT, "This is your configuration PDF file.");
						// Lets the receiving app read the attached stream's URI.
						email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						File pdf =  new File(root, PATH_TO_PDF);
						// The attachment is added only when the file exists and is readable.
						// Otherwise the mail is offered without it.
						if(pdf.exists() && pdf.canRead()){
							Uri path = Uri.parse("file://" + pdf);
							email.putExtra(Intent.EXTRA_STREAM,path);
						}
						
						// ActivityNotFoundException is caught and printed, so a missing handler
						// leaves the screen as it is without a message.
						try {
						    startActivity(Intent.createChooser(email, "Send mail..."));		   
						} catch (ActivityNotFoundException ex) {
						    ex.printStackTrace();
						}
					}
				}
			});

			// Numbers only the filled slots. With slots 1 and 3 filled, they are listed as 1 and
			// 2, not 2 and 4. The PDF numbers its list the same way.
			int countModelli = 1;
			// Built by string concatenation in a fixed order: device list, scheme image,
			// application, installation, the eight-column table, then the supervisory note.
			String htmlString = "";
			htmlString += "<html><body><p><b>PROPOSAL</b><br />";
			if(proposalDevices[0] != null) {
				htmlString += "<b>" + countModelli + "</b> - " + MainActivity.getBoardModel(proposalDevices[0]) + "<br />";
				countModelli++;
			}
			if(proposalDevices[1] != null) {
				htmlString += "<b>" + countModelli + "</b> - " + MainActivity.getBoardModel(proposalDevices[1]) + "<br />";
				countModelli++;
			}
			if(proposalDevices[2] != null) {
				htmlString += "<b>" + countModelli + "</b> - " + MainActivity.getBoardModel(proposalDevices[2]) + "<br />";
				countModelli++;
			}
			if(proposalDevices[3] != null) {
				htmlString += "<b>" + countModelli + "</b> - " + MainActivity.getBoardModel(proposalDevices[3]) + "<br />";
			}
			
			// A relative src. In the WebView it is resolved against the base URL given to
			// loadDataWithBaseURL, and in the saved file against pRackCache, where the cached PNG
			// sits.
			htmlString += "<img src=\"img" + proposal + ".png\" width=\"50%\" /></p>";
			
			// APPLICATION
			htmlString += "<p>application <b>";
			// Any typeOfApplication other than the standard constant is shown as Transcritical,
			// including an unset value.
			if(MainActivity.typeOfApplication == MainActivity.TYPE_OF_APPLICATION_STANDARD) {
				htmlString += "Standard";
			}
			else {
				htmlString += "Transcritical";
			}
			htmlString += "</b><br />";
			
			// INSTALLATION
			htmlString += "installation <b>";
			// The three installation constants each have a label. Any other value leaves the bold
			// tag empty, and all four table rows then fall into their blank branches.
			if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
				htmlString += "Suction &amp; Condenser";
			}
			else if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) {
				htmlString += "Only Suction";
			}
			else if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) {
				htmlString += "Only Condenser";
			}
			htmlString += "</b></p>";
			
			// The header row has a blank corner cell plus seven labelled columns: DI, DO, SSR, AI,
			// PRESS, AO and DRIVER. Each data row below must emit exactly eight td cells in that
			// order so its values line up with the headers.
			htmlString += "<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">";
			htmlString += "<tr><td nowrap></td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>DI</b></td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>DO</b></td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>SSR</b><br />(DO)</td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>AI</b></td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>PRESS</b><br />(AI)</td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>AO</b></td><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>DRIVER</b></td></tr>";
			
			// SUCTION 1
			if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) {
				// The Suction 1 row is filled only for installations that include suction.
				// Otherwise the else branch emits the label plus seven empty cells. Index 0 in the
				// MainActivity lists is this line's data.
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Suction 1</b></td>";
				
				// DI
				String cellcontent = "";
				// Each list lookup sits in its own try with an empty catch, so a missing entry,
				// such as an index past the end or a null unboxed to a primitive, drops only that
				// one line of the cell.
				try {
					// The figure shown is the alarms per compressor times the number of
					// compressors. For example, 2 alarms and 3 compressors print "Num.Alarm Each
					// Compressor: 6".
					if(MainActivity.numberOfCompressorAlarms.get(0) > 0)
						cellcontent += "Num.Alarm Each Compressor: " + (MainActivity.numberOfCompressorAlarms.get(0) * MainActivity.numberOfCompressors.get(0)) + "<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.recComprInverterAlarm.get(0) == MainActivity.REC_COMPR_INVERTER_ALARM_YES)
						cellcontent += "Inverter Alarm<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.lowPressostatAlarm.get(0) == true)
						cellcontent += "LOW PRESSOSTAT ALARM<br />";
				}
				catch (Exception e) { }
				// The Extra flags are plain static booleans, read without a try, and add their
				// line whenever they are set.
				if(MainActivity.ExtraSuction1LiquidLevelAlarm)
					cellcontent += "LIQUID LEVEL ALARM<br />";
				if(MainActivity.ExtraCommonOilAlarm1)
					cellcontent += "COMMON OIL ALARM<br />";
				
				// The DI text goes into the second cell, right after the row label.
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DO
				cellcontent = "";
				// Only one compressor type branch runs. It adds a count line and then
				// type-specific details. A type matching none of the branches leaves only the
				// extras added after the try.
				try {
					if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING) {
						cellcontent += "Num.Reciprocating Compressors: " + MainActivity.numberOfCompressors.get(0) + "<br />";
		
						if(MainActivity.recComprSetCompressorStages.get(0) == MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES) {
							int nCompr = MainActivity.numberOfCompressors.get(0);
							ArrayList<Integer> vals = MainActivity.recComprStage.get(0);
		
							// Reads one stage per compressor. If the stage list holds fewer
							// entries than numberOfCompressors, get throws, the outer catch ends
							// the loop, and the lines already appended stay in the cell.
							for(int i=0; i<nCompr; i++) {
								int stage = vals.get(i);
		
								cellcontent += "Compressor " + (i + 1) + " stage ";
								// Maps each stage code to its label. For example, the 50/75/100
								// constant prints "Compressor 2 stage 50/75/100". An unknown code
								// hits default and leaves the label with no value before the break
								// tag.
								switch (stage) {
								case MainActivity.REC_COMPR_STAGE_100:	// 100
									cellcontent += "100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_50_100:	// 50, 100
									cellcontent += "50/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_50_75_100:	// 50, 75, 100
									cellcontent += "50/75/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_33_66_100:	// 33, 66, 100
									cellcontent += "33/66/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_25_50_75_100:	// 25, 50, 75, 100
									cellcontent += "25/50/75/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_INVERTER:	// INVERTER
									cellcontent += "INVERTER";
									
									break;
		
								default:
									break;
								}
								// Added after every compressor, whether or not a case matched, so
								// each compressor always takes one line.
								cellcontent += "<br />";
							}
						}
					}
					else if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_SCROLL) {
						// Scroll compressors get only the count line, with no stages or valve
						// details.
						cellcontent += "Num.Scroll Compressors: " + MainActivity.numberOfCompressors.get(0) + "<br />";
					}
					else if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_SCREW) {
						// Screw compressors add ignition, manufacturer and series lines, then the
						// valve lines checked below.
						cellcontent += "Num.Screw Compressors: " + MainActivity.numberOfCompressors.get(0) + "<br />";					
						
						// ignitionType is a single static value, not a per-line list, so the same
						// ignition text would show for any line. No text is added when it matches
						// none of the three constants.
						if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_DIRECT) {
							cellcontent += "Ignition type Direct" + "<br />";
						}
						else if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_STARDELTA) {
							cellcontent += "Ignition type Star Delta" + "<br />";
						}
						else if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_PARTWINDING) {
							cellcontent += "Ignition type Part Winding" + "<br />";
						}
						cellcontent += "Screw compressors Manufacturer: ";
						// The manufacturer label is printed first, then the manufacturer's name.
						// An unmatched value leaves "Screw compressors Manufacturer: " with
						// nothing after it and no line break.
						switch (MainActivity.compressorScrewManufacturer) {
						case MainActivity.COMPR_SCREW_MANU_OTHER:
							cellcontent += "OTHER<br />";
							break;
		
						case MainActivity.COMPR_SCREW_MANU_BITZER:
							cellcontent += "BITZER<br />";
							cellcontent += "Screw compressors Series: ";
							// The series list is chosen by the speed device stored at
							// MainActivity.currentSuctionLine, not at index 0: the stepless series
							// when that device is STEPLESS, the fixed series otherwise.
							if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
								
								// Inner switches have no default, so a series value from the other
								// list adds nothing and leaves "Screw compressors Series: "
								// without a value or line break.
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_BITZER_HS85STEPLESS:
									cellcontent += "HS 85 STEPLESS<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_BITZER_CSH6595STEPLESS:
									cellcontent += "CSH 65..95 STEPLESS<br />";
									break;
								}
							}
							else {
								
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_BITZER_HS53464:
									cellcontent += "HS 53-4/64<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_BITZER_HS74:
									cellcontent += "HS 74<br />";
									break;

								case MainActivity.COMPR_SCREW_MANU_BITZER_HS85:
									cellcontent += "HS 85<br />";
									break;

								case MainActivity.COMPR_SCREW_MANU_BITZER_CSH6595:
									cellcontent += "CSH 65..95<br />";
									break;
								}
							}
							break;
		
						case MainActivity.COMPR_SCREW_MANU_HANBELL:
							cellcontent += "HANBELL<br />";
							cellcontent += "Screw compressors Series: ";
							if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
								
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_HANBELL_RC2100140180STEPLESS:
									cellcontent += "RC2 100/140/180 STEPLESS<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_HANBELL_RCS2170200STEPLESS:
									cellcontent += "RC2 170/200..1520 STEPLESS<br />";
									break;
								}
							}
							else {
								
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_HANBELL_RC2100140180:
									cellcontent += "RC2 100/140/180<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_HANBELL_RCS2170200:
									cellcontent += "RC2 170/200..1520<br />";
									break;
								}
							}
							break;
		
						case MainActivity.COMPR_SCREW_MANU_REFCOMP:
							cellcontent += "REFCOMP<br />";
							cellcontent += "Screw compressors Series: ";
							if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
								
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_134SSTEPLESS:
									cellcontent += "134-S STEPLESS<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS785985STEPLESS:
									cellcontent += "SRC-S 785..985 STEPLESS<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS1XX755STEPLESS:
									cellcontent += "SRC-S 1XX..755 STEPLESS<br />";
									break;
								}
							}
							else {
								
								switch (MainActivity.compressorScrewSeries) {
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_134S:
									cellcontent += "134-S<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL2:
									cellcontent += "SRC-XS L2<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL1:
									cellcontent += "SRC-XS L1<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS785985:
									cellcontent += "SRC-S 785..985<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS1XX755:
									cellcontent += "SRC-S 1XX..755<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_134XSL2:
									cellcontent += "134-XS L2<br />";
									break;
		
								case MainActivity.COMPR_SCREW_MANU_REFCOMP_134XSL1:
									cellcontent += "134-XS L1<br />";
									break;
								}
							}
							break;
						}
		
						// Valve counts show for manufacturer OTHER whenever the valves step was
						// asked, with the rows it showed: compressor 1 for every speed device but
						// 2, and compressor 2 with at least 2 compressors.
						if (!(MainActivity.numberOfCompressors.get(0) == 1 && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) && MainActivity.compressorScrewManufacturer <= MainActivity.COMPR_SCREW_MANU_OTHER) {
							// A worked case: with 2 compressors, a STEPLESS speed device and
							// manufacturer OTHER, both valve lines print. With 1 compressor and
							// INVERTER, the outer test fails and none print. With 3 compressors
							// and INVERTER, only the comp. 2 line prints.
							if (MainActivity.recComprModulateSpeedDevice.get(0) != MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) cellcontent += "Num. Valves Screw comp. 1: " + MainActivity.comprScrewValvesNumber.get(0) + "<br />";
							// Only the first two entries of comprScrewValvesNumber are shown,
							// however many compressors there are.
							if(MainActivity.numberOfCompressors.get(0) > 1) {
								cellcontent += "Num. Valves Screw comp. 2: " + MainActivity.comprScrewValvesNumber.get(1) + "<br />";
							}
						}
					}
				}
				catch (Exception e) { }
				// These extras sit after the try, so they still appear when a lookup inside the
				// try threw.
				if(MainActivity.ExtraLiquidInjectionL1)
					cellcontent += "LIQUID INJECTION<br />";
				if(MainActivity.ExtraEconomizerL1)
					cellcontent += "ECONOMIZER<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// SSR
				cellcontent = "";
				try {
					if(MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) {
						cellcontent += "Digital Scroll<br />";
					}
				}
				catch (Exception e) { }
				// The pulsating valve count needs the same test as the valve lines above, plus a
				// STEPLESS speed device. For example, 2 compressors, STEPLESS and manufacturer
				// OTHER show the count. The value is a single field, not a per-line list.
				if (!(MainActivity.numberOfCompressors.get(0) == 1 && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) && MainActivity.compressorScrewManufacturer <= MainActivity.COMPR_SCREW_MANU_OTHER && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
					cellcontent += "Num. Pulsating Valves Screw comp.: " + MainActivity.comprScrewPulsatingValvesNumber + "<br />";
				}
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AI
				cellcontent = "";
				// Each set flag adds one line. Suction 1 has four optional temperature probes, one
				// more than Suction 2, which has no room temperature flag.
				if(MainActivity.ExtraSuction1SuctionTemperature)
					cellcontent += "SUCTION TEMPERATURE<br />";
				if(MainActivity.ExtraSuction1DischargeTemperature)
					cellcontent += "DISCHARGE TEMPERATURE<br />";
				if(MainActivity.ExtraSuction1RoomTemperature)
					cellcontent += "ROOM TEMPERATURE<br />";
				if(MainActivity.ExtraSuction1DischTempEachComp)
					cellcontent += "DISCH.TEMP.EACH COMPR.<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// PRESS
				cellcontent = "";
				// suctionPressure holds one Boolean per suction line. A true value adds the
				// pressure probe to the PRESS column.
				try {
					if(MainActivity.suctionPressure.get(0) == true)
						cellcontent += "SUCTION PRESSURE<br />";
				}
				catch (Exception e) { }
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AO
				cellcontent = "";
				// Adds the word Inverter with no break tag, so it is the only text in this cell.
				if(MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER)
					cellcontent += "Inverter";

				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DRIVER
				cellcontent = "";

				// The DRIVER cell is always emitted empty, so the row still has eight cells.
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// Closes the row after its eight cells: the label plus DI, DO, SSR, AI, PRESS, AO
				// and DRIVER.
				htmlString += "</tr>";
			}
			else
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Suction 1</b></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
			
			
			// SUCTION 2
			if((MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) && MainActivity.numberOfSuctionLines > 1) {
				// Suction 2 also needs numberOfSuctionLines above 1. With a single suction line
				// this row is always blank, whatever data sits at index 1.
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Suction 2</b></td>";
				
				// DI
				String cellcontent = "";
				// Index 1 in each list is the second suction line's data, and the checks mirror
				// Suction 1.
				try {
					if(MainActivity.numberOfCompressorAlarms.get(1) > 0)
						cellcontent += "Num.Alarm Each Compressor: " + (MainActivity.numberOfCompressorAlarms.get(1) * MainActivity.numberOfCompressors.get(1)) + "<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.recComprInverterAlarm.get(1) == MainActivity.REC_COMPR_INVERTER_ALARM_YES)
						cellcontent += "Inverter Alarm<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.lowPressostatAlarm.get(1) == true)
						cellcontent += "LOW PRESSOSTAT ALARM<br />";
				}
				catch (Exception e) { }
				if(MainActivity.ExtraSuction2LiquidLevelAlarm)
					cellcontent += "LIQUID LEVEL ALARM<br />";
				if(MainActivity.ExtraCommonOilAlarm2)
					cellcontent += "COMMON OIL ALARM<br />";
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DO
				cellcontent = "";
				try {
					// The second line's DO cell handles only reciprocating and scroll types. Any
					// other type adds no type text, leaving only the LIQUID INJECTION and
					// ECONOMIZER extras.
					if(MainActivity.typeOfCompressor.get(1) == MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING) {
						cellcontent += "Num.Reciprocating Compressors: " + MainActivity.numberOfCompressors.get(1) + "<br />";
		
						if(MainActivity.recComprSetCompressorStages.get(1) == MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES) {
							int nCompr = MainActivity.numberOfCompressors.get(1);
							ArrayList<Integer> vals = MainActivity.recComprStage.get(1);
		
							for(int i=0; i<nCompr; i++) {
								int stage = vals.get(i);
		
								cellcontent += "Compressor " + (i + 1) + " stage ";
								switch (stage) {
								case MainActivity.REC_COMPR_STAGE_100:	// 100
									cellcontent += "100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_50_100:	// 50, 100
									cellcontent += "50/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_50_75_100:	// 50, 75, 100
									cellcontent += "50/75/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_33_66_100:	// 33, 66, 100
									cellcontent += "33/66/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_25_50_75_100:	// 25, 50, 75, 100
									cellcontent += "25/50/75/100";
									
									break;
		
								case MainActivity.REC_COMPR_STAGE_INVERTER:	// INVERTER
									cellcontent += "INVERTER";
									
									break;
		
								default:
									break;
								}
								cellcontent += "<br />";
							}
						}
					}
					else if(MainActivity.typeOfCompressor.get(1) == MainActivity.TYPE_OF_COMPRESSOR_SCROLL) {
						cellcontent += "Num.Scroll Compressors: " + MainActivity.numberOfCompressors.get(1) + "<br />";
					}
				}
				catch (Exception e) { }
				if(MainActivity.ExtraLiquidInjectionL2)
					cellcontent += "LIQUID INJECTION<br />";
				if(MainActivity.ExtraEconomizerL2)
					cellcontent += "ECONOMIZER<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// SSR
				cellcontent = "";
				try {
					if(MainActivity.recComprModulateSpeedDevice.get(1) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) {
						cellcontent += "Digital Scroll<br />";
					}
				}
				catch (Exception e) { }
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AI
				cellcontent = "";
				// Only three temperature probes are offered for Suction 2.
				if(MainActivity.ExtraSuction2SuctionTemperature)
					cellcontent += "SUCTION TEMPERATURE<br />";
				if(MainActivity.ExtraSuction2DischargeTemperature)
					cellcontent += "DISCHARGE TEMPERATURE<br />";
				if(MainActivity.ExtraSuction2DischTempEachComp)
					cellcontent += "DISCH.TEMP.EACH COMPR.<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// PRESS
				cellcontent = "";
				try {
					// Reads the second entry of suctionPressure. A missing entry leaves the PRESS
					// cell empty.
					if(MainActivity.suctionPressure.get(1) == true)
						cellcontent += "SUCTION PRESSURE<br />";
				}
				catch (Exception e) { }
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";

				// AO
				cellcontent = "";
				// A missing entry at index 1 is caught here, leaving the AO cell empty.
				try {
					if(MainActivity.recComprModulateSpeedDevice.get(1) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER)
						cellcontent += "Inverter";
				}
				catch (Exception e) { }

				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DRIVER
				cellcontent = "";

				// The empty DRIVER cell keeps the count at eight.
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				htmlString += "</tr>";
			}
			else
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Suction 2</b></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
						
			// CONDENSER 1
			if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) {
				// The Condenser 1 row is filled only for installations that include a condenser.
				// Index 0 in the condenser lists is this line's data.
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Condenser 1</b></td>";
				
				// DI
				String cellcontent = "";
				try {
					// The two alarm-type checks read the same value, so at most one of Fan Common
					// Overload or Each Fan Alarm appears.
					if(MainActivity.condenserFansAlarmType.get(0) == MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE)
						cellcontent += "Fan Common Overload <br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.condenserFansAlarmType.get(0) == MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN)
						cellcontent += "Each Fan Alarm<br />";
				}
				catch (Exception e) { }
				try {
					// A fan inverter alarm adds its own line, separate from the fan alarm type
					// above.
					if(MainActivity.fansOnOffInverterAlarm.get(0) == MainActivity.FANS_ONOFF_INVERTER_ALARM_YES)
						cellcontent += "Inverter Alarm<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.highPressostatAlarm.get(0) == true)
						cellcontent += "HIGH PRESSOSTAT ALARM<br />";
				}
				catch (Exception e) { }
				if(MainActivity.ExtraHeatReclaimL1HrActivation)
					cellcontent += "HEAT RECLAIM ACTIVATION<br />";
				if(MainActivity.ExtraChillBoosterL1Alarm)
					cellcontent += "CHILLBOOSTER ALARM<br />";
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DO
				cellcontent = "";
				try {
					// ON/OFF fans show their count, and EC fans show one fixed line. Any other fan
					// type adds nothing here.
					if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
						cellcontent += "Num.ON/OFF Fans " + MainActivity.numberOfCondenserFans.get(0) + "<br />";
					}
					else if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_EC) {
						cellcontent += "EC Fan DO<br />";
					}
				}
				catch (Exception e) { }
				// Heat reclaim, chillbooster and subcooling extras add digital outputs whatever
				// the fan type is.
				if(MainActivity.ExtraHeatReclaimL1HrPump)
					cellcontent += "HEAT RECLAIM PUMP<br />";
				if(MainActivity.ExtraChillBoosterL1)
					cellcontent += "CHILLBOOSTER<br />";
				if(MainActivity.ExtraSubcoolingL1)
					cellcontent += "SUBCOOLING<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// SSR
				cellcontent = "";

				// Condenser rows never fill the SSR column, but the empty cell keeps the columns
				// aligned.
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AI
				cellcontent = "";
				// Each set flag adds one analogue input line for this condenser.
				if(MainActivity.ExtraHeatReclaimL1HrDischargeTemp)
					cellcontent += "Heat Reclaim Discharge Temperature<br />";
				if(MainActivity.ExtraCondenser1LiquidAlarm)
					cellcontent += "LIQUID TEMPERATURE<br />";
				if(MainActivity.ExtraCondenser1ExternalTemperature)
					cellcontent += "EXTERNAL TEMPERATURE<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// PRESS
				cellcontent = "";
				try {
					// condensingPressure holds one Boolean per condenser line.
					if(MainActivity.condensingPressure.get(0) == true)
						cellcontent += "CONDENSING PRESSURE<br />";
				}
				catch (Exception e) { }
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AO
				cellcontent = "";
				try {
					// The EC and inverter checks are separate, so a line can list both EC Fan AO
					// and Inverter if both values match.
					if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_EC)
						cellcontent += "EC Fan AO<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.fansOnOffModulateSpeedDevice.get(0) == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER)
						cellcontent += "Inverter<br />";
				}
				catch (Exception e) { }
				// The heat reclaim output valve adds an AO line whenever its flag is set.
				if(MainActivity.ExtraHeatReclaimL1HrOutput)
					cellcontent += "Heat Reclaim Output Valve<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DRIVER
				cellcontent = "";

				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// Closes Condenser 1 with eight cells, the same shape as the suction rows.
				htmlString += "</tr>";
			}
			else
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Condenser 1</b></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
			
			
			// CONDENSER 2
			if((MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) && MainActivity.numberOfCondenserLines > 1) {
				// Condenser 2 also needs numberOfCondenserLines above 1. Otherwise the else emits
				// a blank row.
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Condenser 2</b></td>";
				
				// DI
				String cellcontent = "";
				try {
					// Same checks as Condenser 1, reading index 1 of each list.
					if(MainActivity.condenserFansAlarmType.get(1) == MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE)
						cellcontent += "Fan Common Overload <br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.condenserFansAlarmType.get(1) == MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN)
						cellcontent += "Each Fan Alarm<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.fansOnOffInverterAlarm.get(1) == MainActivity.FANS_ONOFF_INVERTER_ALARM_YES)
						cellcontent += "Inverter Alarm<br />";
				}
				catch (Exception e) { }
				try {
					if(MainActivity.highPressostatAlarm.get(1) == true)
						cellcontent += "HIGH PRESSOSTAT ALARM<br />";
				}
				catch (Exception e) { }
				if(MainActivity.ExtraHeatReclaimL2HrActivation)
					cellcontent += "HEAT RECLAIM ACTIVATION<br />";
				if(MainActivity.ExtraChillBoosterL2Alarm)
					cellcontent += "CHILLBOOSTER ALARM<br />";
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DO
				cellcontent = "";
				try {
					// With ON/OFF fans, numberOfCondenserFans.get(1) is printed as the fan count
					// for the second line.
					if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
						cellcontent += "Num.ON/OFF Fans " + MainActivity.numberOfCondenserFans.get(1) + "<br />";
					}
					else if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_EC) {
						cellcontent += "EC Fan DO<br />";
					}
				}
				catch (Exception e) { }
				if(MainActivity.ExtraHeatReclaimL2HrPump)
					cellcontent += "HEAT RECLAIM PUMP<br />";
				if(MainActivity.ExtraChillBoosterL2)
					cellcontent += "CHILLBOOSTER<br />";
				if(MainActivity.ExtraSubcoolingL2)
					cellcontent += "SUBCOOLING<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// SSR
				cellcontent = "";

				// Empty SSR cell for the second condenser, as for the first.
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AI
				cellcontent = "";
				if(MainActivity.ExtraHeatReclaimL2HrDischargeTemp)
					cellcontent += "Heat Reclaim Discharge Temperature<br />";
				if(MainActivity.ExtraCondenser2LiquidAlarm)
					cellcontent += "LIQUID TEMPERATURE<br />";
				if(MainActivity.ExtraCondenser2ExternalTemperature)
					cellcontent += "EXTERNAL TEMPERATURE<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// PRESS
				cellcontent = "";
				try {
					// Reads index 1 of condensingPressure. A missing entry leaves the PRESS cell
					// empty.
					if(MainActivity.condensingPressure.get(1) == true)
						cellcontent += "CONDENSING PRESSURE<br />";
				}
				catch (Exception e) { }
				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// AO
				cellcontent = "";
				try {
					if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_EC)
						cellcontent += "EC Fan AO<br />";
				}
				catch (Exception e) { }
				try {
					// The fan speed device at index 1 adds Inverter when it matches the inverter
					// constant.
					if(MainActivity.fansOnOffModulateSpeedDevice.get(1) == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER)
						cellcontent += "Inverter<br />";
				}
				catch (Exception e) { }
				if(MainActivity.ExtraHeatReclaimL2HrOutput)
					cellcontent += "Heat Reclaim Output Valve<br />";

				
				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				// DRIVER
				cellcontent = "";

				htmlString += "<td nowrap>" + cellcontent + "</td>";
				
				htmlString += "</tr>";
			}
			else
				htmlString += "<tr><td align=\"center\" bgcolor=\"#E5E5E5\" nowrap><b>Condenser 2</b></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
						
			// Four rows are always emitted, filled or blank, so the table always has a header plus
			// Suction 1, Suction 2, Condenser 1 and Condenser 2.
			htmlString += "</table>";

			// SUPERVISOR PROTOCOL
			htmlString += "<p><i>SUPERVISORY PROTOCOL AVAILABLE:<br />CAREL 485:<br />MODBUS<br />All available variables.</i></p>";

			// The finished string is used twice below: written to proposal.htm and loaded into the
			// WebView.
			htmlString += "</body></html>";

			// Overwrites any earlier proposal.htm in root, so each visit replaces the previous
			// file.
			File proposalHtml = new File(root, PATH_TO_HTML);
			try {
				FileOutputStream fos = new FileOutputStream(proposalHtml);
			    // String.getBytes() uses the platform default charset, which is UTF-8 on Android,
			    // matching the "UTF-8" given to the WebView.
			    fos.write(htmlString.getBytes());
			    fos.close();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Started only after the HTML file is closed. An AsyncTask instance runs once, so each
			// onCreate makes a new generator, and execute must be called from the UI thread, as it
			// is here.
			PDFGeneration generator = new PDFGeneration();
			generator.execute(proposalHtml);
			
			// Back calls onBackPressed, which resets generatingPDF before the usual back handling,
			// and then finish.
			btnBack2 = (LinearLayout) findViewById(R.id.btnBack2);
			btnBack2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
					finish();
				}
			});
			
			// Home asks for confirmation before leaving.
			btnHome2 = (LinearLayout) findViewById(R.id.btnHome2);
			btnHome2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// setCancelable(false) means the back key does not dismiss the dialog, so the
					// user must pick YES or NO.
					AlertDialog alertbox = new AlertDialog.Builder(StepFinalSuggestion.this)
					.setTitle("Back to Home")
					.setMessage("Discard all change?")
	                .setCancelable(false)
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		
		                @Override
		                public void onClick(
		                        DialogInterface dialog,
		                        int which) {
		                	// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
		                	// MainActivity in the task, and finish then closes this screen. NO
		                	// just dismisses the dialog.
		                	Intent intent = new Intent(StepFinalSuggestion.this, MainActivity.class);
		            		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                	startActivity(intent);
		            		StepFinalSuggestion.this.finish();
		                }
		            })
		            .setNegativeButton("NO", null)
		            .show();
				}
			});
			
			detailview = (WebView) findViewById(R.id.detailview);
			// Zoom and wide viewport let the user zoom and pan the eight-column table.
			detailview.getSettings().setBuiltInZoomControls(true);
			detailview.getSettings().setSupportZoom(true);
			detailview.getSettings().setUseWideViewPort(true);
			detailview.loadDataWithBaseURL ("file:///android_res/drawable/" , htmlString, "text/html", "UTF-8", null);
			
			llDetailView = (LinearLayout) findViewById(R.id.llDetailView);
			// Starts hidden, matching detailShowed being false.
			llDetailView.setVisibility(View.GONE);
			llDeviceList = (LinearLayout) findViewById(R.id.llDeviceList);
			
			btnDetail = (LinearLayout) findViewById(R.id.btnDetail);
			// Each click swaps the two panels and flips detailShowed, so exactly one of them is
			// visible after any number of clicks.
			btnDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(detailShowed) {
						llDetailView.setVisibility(View.GONE);
						llDeviceList.setVisibility(View.VISIBLE);
						detailShowed = false;
					}
					else {
						llDetailView.setVisibility(View.VISIBLE);
						llDeviceList.setVisibility(View.GONE);
						detailShowed = true;
					}
				}
			});
		}
	}

	
	/**
	 * Takes the HTML file as its only parameter and returns nothing. doInBackground builds and
	 * writes the PDF off the UI thread, and onPostExecute reports the result on the UI thread.
	 */
	class PDFGeneration extends AsyncTask<File, Void, Void> {

		@Override
		protected Void doInBackground(File... params) {
			FileInputStream fileIn = null;
			// Set at the start of the work. onPostExecute later sets it to 2.
			generatingPDF = 1;

			
			// The buffer is sized from the file length, cast to int, and filled with one read
			// call.
			int size = (int) params[0].length();
		    byte[] bytes = new byte[size];
			
			try {
					fileIn = new FileInputStream(params[0]);
				    fileIn.read(bytes);

				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
			    } finally {
			        if(fileIn != null) {
			            try { fileIn.close(); } catch (IOException e) {
			                e.printStackTrace();
			            }
			        }
			    }
			String htmlString = new String(bytes);
			
			
			// Cleared before writing, so the email button keeps showing its toast while this run
			// is still in progress.
			pdfGenerated = false;

			if(params.length>0){
			    try {
			        // Uses the app's internal cache directory only when root is null.
			        if(root == null){
			        	root = getCacheDir();
			        }
			        File file = new File(root, PATH_TO_PDF);
			        // The stream is opened before the document exists. PdfWriter.getInstance ties
			        // it to the document, content may be added only between open and close, and
			        // close writes the end of the PDF into it.
			        OutputStream output = new FileOutputStream(file);
			    
			        //Step 1
			        Document document = new Document();

			        //Step 2
			        PdfWriter.getInstance(document, output);
			        
			        //Step 3
		            document.open();
			        
			        // Reads the same static array onCreate checked for null, from the background
			        // thread.
			        CarelDevice[] proposalDevices = StepResults.selectedResult;
			        // Five fonts: PFont for the title and values, PFont1 for labels, PFont2 for
			        // cell text, PFont3 for header and row label cells, and PFontIt for the
			        // protocol note.
			        Font PFont = new Font(Font.FontFamily.HELVETICA, 13, Font.BOLD, BaseColor.BLACK);
			        PFont.setStyle(Font.BOLD);
			        Font PFont1 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.BLACK);
			        PFont1.setStyle(Font.NORMAL);
			        Font PFont2 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK);
			        PFont2.setStyle(Font.NORMAL);
			        Font PFont3 = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, BaseColor.BLACK);
			        PFont3.setStyle(Font.NORMAL);
			        Font PFontIt = new Font(Font.FontFamily.HELVETICA, 12, Font.ITALIC, BaseColor.BLACK);
			        PFontIt.setStyle(Font.NORMAL);
			        // setFont is called after the text is already in the paragraph.
			        Paragraph title = new Paragraph("PROPOSAL");
			        title.setAlignment(Element.ALIGN_LEFT);
			        title.setFont(PFont);
			        document.add(title);

			        // Numbers only the filled slots, as the HTML does. The count is shown in PFont
			        // and the model name after " - " in PFont1.
			        int countModelli = 1;
					if(proposalDevices[0] != null) {
				        Paragraph modelli = new Paragraph();
				        modelli.setAlignment(Element.ALIGN_LEFT);
				        Phrase p1= new Phrase(countModelli+"", PFont);
				        modelli.add(p1);
						Phrase p2 = new Phrase(" - "+MainActivity.getBoardModel(proposalDevices[0]), PFont1);
						modelli.add(p2);
						document.add(modelli);
						countModelli++;
					}
					if(proposalDevices[1] != null) {
				        Paragraph modelli = new Paragraph();
				        modelli.setAlignment(Element.ALIGN_LEFT);
				        Phrase p1= new Phrase(countModelli+"", PFont);
				        modelli.add(p1);
						Phrase p2 = new Phrase(" - "+MainActivity.getBoardModel(proposalDevices[1]), PFont1);
						modelli.add(p2);
						document.add(modelli);
						countModelli++;
					}
					if(proposalDevices[2] != null) {
				        Paragraph modelli = new Paragraph();
				        modelli.setAlignment(Element.ALIGN_LEFT);
				        Phrase p1= new Phrase(countModelli+"", PFont);
				        modelli.add(p1);
						Phrase p2 = new Phrase(" - "+MainActivity.getBoardModel(proposalDevices[2]), PFont1);
						modelli.add(p2);
						document.add(modelli);
						countModelli++;
					}
					if(proposalDevices[3] != null) {
				        Paragraph modelli = new Paragraph();
				        modelli.setAlignment(Element.ALIGN_LEFT);
				        Phrase p1= new Phrase(countModelli+"", PFont);
				        modelli.add(p1);
						Phrase p2 = new Phrase(" - "+MainActivity.getBoardModel(proposalDevices[3]), PFont1);
						modelli.add(p2);
						document.add(modelli);
						countModelli++;
					}

					// IMMAGINE	
				        int resId = getResources().getIdentifier("img" + proposal, 
							"drawable", getPackageName());
						// the image is taken from the resources, not from the cached file
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// Equal source and target densities make the decoder keep the drawable's
						// pixel size instead of scaling it to the screen's density.
						opt.inDensity = 150;
                        opt.inTargetDensity = 150;
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId,opt);
			            ByteArrayOutputStream stream = new ByteArrayOutputStream();
			            // Re-encoded to PNG bytes because Image.getInstance takes encoded image
			            // data, not an Android Bitmap.
			            bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
			            Image img = Image.getInstance(stream.toByteArray());
			            // The usable width is the page width minus the left and right margins.
			            float documentWidth = document.getPageSize().getWidth() - document.leftMargin()
			                    - document.rightMargin();
			            // Scales the image to 90 percent of the usable width. For example, a
			            // usable width of 523 points and an image 600 wide give (523 / 600) * 90 =
			            // 78.45 percent, about 470.7 points.
			            float imgScalePercent = (documentWidth / img.getWidth()) * 90;
			            img.scalePercent(imgScalePercent);
			            
						// The image and the application label share one paragraph, so the label
						// follows the image.
						Paragraph prova = new Paragraph();
				        prova.add(img);
						Phrase p2 = new Phrase("application: ", PFont1);
						prova.add(p2);
						// Defaults to Transcritical and switches only for the standard constant,
						// matching the HTML's else branch.
						String appName = "Transcritical";
						if(MainActivity.typeOfApplication == MainActivity.TYPE_OF_APPLICATION_STANDARD) {
							appName = "Standard";
						}
						Phrase p3 = new Phrase(appName, PFont);
						prova.add(p3);
						document.add(prova);


					//installation
						Paragraph prova2 = new Paragraph();
						Phrase p4 = new Phrase("installation: ");
						p4.setFont(PFont1);
						prova2.add(p4);
						// Stays empty when the installation matches none of the constants, as in
						// the HTML.
						String instName = "";
						if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
							instName = "Suction & Condenser";
						}
						else if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) {
							instName = "Only Suction";
						}
						else if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) {
							instName = "Only Condenser";
						}
						Phrase p5 = new Phrase(instName, PFont);
						prova2.add(p5);
						document.add(prova2);

			        // A PdfPTable with eight columns places cells left to right and starts a new
			        // row after every eighth. Each row below must therefore add exactly eight
			        // columns' worth of cells, or later cells shift into the wrong rows.
			        PdfPTable table = new PdfPTable(8); // 8 columns.
			        table.setWidthPercentage(100);
			        table.setSpacingBefore(10f);
			        table.setSpacingAfter(0f);
			        
			        //Cell 1
			        Phrase c1 =new Phrase("");
			        // The blank corner above the row labels has no background colour.
			        PdfPCell c2 = new PdfPCell(c1);
			        table.addCell(c2);
			        //Cell 2
			        Phrase c3 =new Phrase("DI", PFont3);
			        PdfPCell c4 = new PdfPCell(c3);
			        // 229, 229, 229 is the same grey as the HTML's #E5E5E5, since hex E5 is 229.
			        c4.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c4);
			        //Cell 3
			        Phrase c5 =new Phrase("DO", PFont3);
			        PdfPCell c6 = new PdfPCell(c5);
			        c6.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c6);
			        //Cell 4
			        Phrase c7 =new Phrase("SSR\n(DO)", PFont3);
			        PdfPCell c8 = new PdfPCell(c7);
			        c8.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c8);
			        //Cell 5
			        Phrase c9 =new Phrase("AI", PFont3);
			        PdfPCell c10 = new PdfPCell(c9);
			        c10.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c10);
			        //Cell 6
			        Phrase c11 =new Phrase("PRESS\n(AI)", PFont3);
			        PdfPCell c12 = new PdfPCell(c11);
			        c12.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c12);
			        //Cell 7
			        Phrase c13 =new Phrase("AO", PFont3);
			        PdfPCell c14 = new PdfPCell(c13);
			        c14.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c14);
			        //Cell 8
			        Phrase c15 =new Phrase("DRIVER", PFont3);
			        PdfPCell c16 = new PdfPCell(c15);
			        c16.setBackgroundColor(new BaseColor(229, 229, 229));
			        table.addCell(c16);


					// SUCTION 1
					if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) {
					        // First of eight cells in the Suction 1 row. The checks below mirror
					        // the HTML row, with "\n" in place of the break tag.
					        Phrase c17 =new Phrase("Suction 1", PFont3);
					        PdfPCell c18 = new PdfPCell(c17);
					        c18.setBackgroundColor(new BaseColor(229, 229, 229));
					        table.addCell(c18);

						// DI
							String cellcontent = "";
							try {
								// Same arithmetic as the HTML: alarms per compressor times
								// compressors, so 2 and 3 give 6.
								if(MainActivity.numberOfCompressorAlarms.get(0) > 0)
									cellcontent += "Num.Alarm Each Compressor: " + (MainActivity.numberOfCompressorAlarms.get(0) * MainActivity.numberOfCompressors.get(0)) + "\n";
							}
							catch (Exception e) { }
							try {
								if(MainActivity.recComprInverterAlarm.get(0) == MainActivity.REC_COMPR_INVERTER_ALARM_YES)
									cellcontent += "Inverter Alarm\n";
							}
							catch (Exception e) { }
							try {
								if(MainActivity.lowPressostatAlarm.get(0) == true)
									cellcontent += "LOW PRESSOSTAT ALARM\n";
							}
							catch (Exception e) { }
							if(MainActivity.ExtraSuction1LiquidLevelAlarm)
								cellcontent += "LIQUID LEVEL ALARM\n";
							if(MainActivity.ExtraCommonOilAlarm1)
								cellcontent += "COMMON OIL ALARM\n";
	
						// Cell text uses the 8-point PFont2, while the row label uses PFont3 with
						// the grey background.
						Phrase c19 =new Phrase(cellcontent, PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						table.addCell(c20);

							// DO
							cellcontent = "";
							try {
								if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING) {
									cellcontent += "Num.Reciprocating Compressors: " + MainActivity.numberOfCompressors.get(0) + "\n";
	
									if(MainActivity.recComprSetCompressorStages.get(0) == MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES) {
										int nCompr = MainActivity.numberOfCompressors.get(0);
										ArrayList<Integer> vals = MainActivity.recComprStage.get(0);
	
										// As in the HTML, a stage list shorter than the compressor
										// count throws, and the catch keeps the lines built so
										// far.
										for(int i=0; i<nCompr; i++) {
											int stage = vals.get(i);
	
											cellcontent += "Compressor " + (i + 1) + " stage ";
											switch (stage) {
											case MainActivity.REC_COMPR_STAGE_100:	// 100
												cellcontent += "100";
												
												break;
	
											case MainActivity.REC_COMPR_STAGE_50_100:	// 50, 100
												cellcontent += "50/100";
												
												break;
	
											case MainActivity.REC_COMPR_STAGE_50_75_100:	// 50, 75, 100
												cellcontent += "50/75/100";
												
												break;
	
											case MainActivity.REC_COMPR_STAGE_33_66_100:	// 33, 66, 100
												cellcontent += "33/66/100";
												
												break;
	
											case MainActivity.REC_COMPR_STAGE_25_50_75_100:	// 25, 50, 75, 100
												cellcontent += "25/50/75/100";
												
												break;
	
											case MainActivity.REC_COMPR_STAGE_INVERTER:	// INVERTER
												cellcontent += "INVERTER";
												
												break;
	
											default:
												break;
											}
											cellcontent += "\n";
										}
									}
								}
								else if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_SCROLL) {
									cellcontent += "Num.Scroll Compressors: " + MainActivity.numberOfCompressors.get(0) + "\n";
								}
								else if(MainActivity.typeOfCompressor.get(0) == MainActivity.TYPE_OF_COMPRESSOR_SCREW) {
									cellcontent += "Num.Screw Compressors: " + MainActivity.numberOfCompressors.get(0) + "\n";					
									
									if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_DIRECT) {
										cellcontent += "Ignition type Direct" + "\n";
									}
									else if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_STARDELTA) {
										cellcontent += "Ignition type Star Delta" + "\n";
									}
									else if(MainActivity.ignitionType == MainActivity.COMPR_SCREW_IGNITIONTYPE_PARTWINDING) {
										cellcontent += "Ignition type Part Winding" + "\n";
									}
									cellcontent += "Screw compressors Manufacturer: ";
									// Unmatched manufacturer or series values add nothing after
									// their labels, as in the HTML.
									switch (MainActivity.compressorScrewManufacturer) {
									case MainActivity.COMPR_SCREW_MANU_OTHER:
										cellcontent += "OTHER\n";
										break;
	
									case MainActivity.COMPR_SCREW_MANU_BITZER:
										cellcontent += "BITZER\n";
										cellcontent += "Screw compressors Series: ";
										// The series list is again chosen by the speed device at
										// currentSuctionLine.
										if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_BITZER_HS85STEPLESS:
												cellcontent += "HS 85 STEPLESS\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_BITZER_CSH6595STEPLESS:
												cellcontent += "CSH 65..95 STEPLESS\n";
												break;
											}
										}
										else {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_BITZER_HS53464:
												cellcontent += "HS 53-4/64\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_BITZER_HS74:
												cellcontent += "HS 74\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_BITZER_HS85:
												cellcontent += "HS 85\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_BITZER_CSH6595:
												cellcontent += "CSH 65..95\n";
												break;
											}
										}
										break;
	
									case MainActivity.COMPR_SCREW_MANU_HANBELL:
										cellcontent += "HANBELL\n";
										cellcontent += "Screw compressors Series: ";
										if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_HANBELL_RC2100140180STEPLESS:
												cellcontent += "RC2 100/140/180 STEPLESS\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_HANBELL_RCS2170200STEPLESS:
												cellcontent += "RC2 170/200..1520 STEPLESS\n";
												break;
											}
										}
										else {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_HANBELL_RC2100140180:
												cellcontent += "RC2 100/140/180\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_HANBELL_RCS2170200:
												cellcontent += "RC2 170/200..1520\n";
												break;
											}
										}
										break;
	
									case MainActivity.COMPR_SCREW_MANU_REFCOMP:
										cellcontent += "REFCOMP\n";
										cellcontent += "Screw compressors Series: ";
										if(MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_134SSTEPLESS:
												cellcontent += "134-S STEPLESS\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS785985STEPLESS:
												cellcontent += "SRC-S 785..985 STEPLESS\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS1XX755STEPLESS:
												cellcontent += "SRC-S 1XX..755 STEPLESS\n";
												break;
											}
										}
										else {
											
											switch (MainActivity.compressorScrewSeries) {
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_134S:
												cellcontent += "134-S\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL2:
												cellcontent += "SRC-XS L2\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL1:
												cellcontent += "SRC-XS L1\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS785985:
												cellcontent += "SRC-S 785..985\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCS1XX755:
												cellcontent += "SRC-S 1XX..755\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_134XSL2:
												cellcontent += "134-XS L2\n";
												break;
	
											case MainActivity.COMPR_SCREW_MANU_REFCOMP_134XSL1:
												cellcontent += "134-XS L1\n";
												break;
	
											}
										}
										break;
									}
	
									// The rows the valves step showed, as in the HTML.
									if (!(MainActivity.numberOfCompressors.get(0) == 1 && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) && MainActivity.compressorScrewManufacturer <= MainActivity.COMPR_SCREW_MANU_OTHER) {
										// The same valve rules as the HTML: for example, 2
										// compressors, STEPLESS and manufacturer OTHER print both
										// valve lines.
										if (MainActivity.recComprModulateSpeedDevice.get(0) != MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) cellcontent += "Num. Valves Screw comp. 1: " + MainActivity.comprScrewValvesNumber.get(0) + "\n";
										if(MainActivity.numberOfCompressors.get(0) > 1) {
											cellcontent += "Num. Valves Screw comp. 2: " + MainActivity.comprScrewValvesNumber.get(1) + "\n";
										}
									}
								}
							}
							catch (Exception e) { }
							if(MainActivity.ExtraLiquidInjectionL1)
								cellcontent += "LIQUID INJECTION\n";
							if(MainActivity.ExtraEconomizerL1)
								cellcontent += "ECONOMIZER\n";
	
						Phrase c21 =new Phrase(cellcontent, PFont2);
						PdfPCell c22 = new PdfPCell(c21);
						table.addCell(c22);

							// SSR
							cellcontent = "";
							try {
								if(MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) {
									cellcontent += "Digital Scroll\n";
								}
							}
							catch (Exception e) { }
							// The pulsating valve count shows only under the valve test plus a
							// STEPLESS speed device, as in the HTML SSR cell.
							if (!(MainActivity.numberOfCompressors.get(0) == 1 && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) && MainActivity.compressorScrewManufacturer <= MainActivity.COMPR_SCREW_MANU_OTHER && MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
								cellcontent += "Num. Pulsating Valves Screw comp.: " + MainActivity.comprScrewPulsatingValvesNumber + "\n";
							}
	
						Phrase c23 =new Phrase(cellcontent, PFont2);
						PdfPCell c24 = new PdfPCell(c23);
						table.addCell(c24);

							// AI
							cellcontent = "";
							if(MainActivity.ExtraSuction1SuctionTemperature)
								cellcontent += "SUCTION TEMPERATURE\n";
							if(MainActivity.ExtraSuction1DischargeTemperature)
								cellcontent += "DISCHARGE TEMPERATURE\n";
							if(MainActivity.ExtraSuction1RoomTemperature)
								cellcontent += "ROOM TEMPERATURE\n";
							if(MainActivity.ExtraSuction1DischTempEachComp)
								cellcontent += "DISCH.TEMP.EACH COMPR.\n";
	
						Phrase c25 =new Phrase(cellcontent, PFont2);
						PdfPCell c26 = new PdfPCell(c25);
						table.addCell(c26);

							// PRESS
							cellcontent = "";
							try {
								if(MainActivity.suctionPressure.get(0) == true)
									cellcontent += "SUCTION PRESSURE\n";
							}
							catch (Exception e) { }
	
						Phrase c27 =new Phrase(cellcontent, PFont2);
						PdfPCell c28 = new PdfPCell(c27);
						table.addCell(c28);

							// AO
							cellcontent = "";
							// The single word Inverter with no line break, as in the HTML cell.
							if(MainActivity.recComprModulateSpeedDevice.get(0) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER)
								cellcontent += "Inverter";
	
						Phrase c29 =new Phrase(cellcontent, PFont2);
						PdfPCell c30 = new PdfPCell(c29);
						table.addCell(c30);
	
							// DRIVER
							cellcontent = "";
	
						// The empty DRIVER cell is the row's eighth, so the next row starts on a
						// fresh line of the table.
						Phrase c31 =new Phrase(cellcontent, PFont2);
						PdfPCell c32 = new PdfPCell(c31);
						table.addCell(c32);
	
					}
					else {
						// A blank row is the label cell plus one empty cell spanning seven
						// columns, which is eight columns in all.
						Phrase c17 =new Phrase("Suction 1", PFont3);
						PdfPCell c18 = new PdfPCell(c17);
						c18.setBackgroundColor(new BaseColor(229, 229, 229));
						table.addCell(c18);
						
						Phrase c19 =new Phrase("", PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						c20.setColspan(7);
						table.addCell(c20);
					}
					
					
					// SUCTION 2
					if((MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION) && MainActivity.numberOfSuctionLines > 1) {
							// Needs numberOfSuctionLines above 1 as well as a suction
							// installation, as in the HTML.
							Phrase c17 =new Phrase("Suction 2", PFont3);
							PdfPCell c18 = new PdfPCell(c17);
							c18.setBackgroundColor(new BaseColor(229, 229, 229));
							table.addCell(c18);
							
					// DI
					String cellcontent = "";
					try {
						if(MainActivity.numberOfCompressorAlarms.get(1) > 0)
							cellcontent += "Num.Alarm Each Compressor: " + (MainActivity.numberOfCompressorAlarms.get(1) * MainActivity.numberOfCompressors.get(1)) + "\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.recComprInverterAlarm.get(1) == MainActivity.REC_COMPR_INVERTER_ALARM_YES)
							cellcontent += "Inverter Alarm\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.lowPressostatAlarm.get(1) == true)
							cellcontent += "LOW PRESSOSTAT ALARM\n";
					}
					catch (Exception e) { }
					if(MainActivity.ExtraSuction2LiquidLevelAlarm)
						cellcontent += "LIQUID LEVEL ALARM\n";
					if(MainActivity.ExtraCommonOilAlarm2)
						cellcontent += "COMMON OIL ALARM\n";

						Phrase c19 =new Phrase(cellcontent, PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						table.addCell(c20);

					// DO
					cellcontent = "";
					try {
						if(MainActivity.typeOfCompressor.get(1) == MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING) {
							cellcontent += "Num.Reciprocating Compressors: " + MainActivity.numberOfCompressors.get(1) + "\n";
			
							if(MainActivity.recComprSetCompressorStages.get(1) == MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES) {
								int nCompr = MainActivity.numberOfCompressors.get(1);
								ArrayList<Integer> vals = MainActivity.recComprStage.get(1);
			
								for(int i=0; i<nCompr; i++) {
									int stage = vals.get(i);
			
									cellcontent += "Compressor " + (i + 1) + " stage ";
									switch (stage) {
									case MainActivity.REC_COMPR_STAGE_100:	// 100
										cellcontent += "100";
										
										break;
			
									case MainActivity.REC_COMPR_STAGE_50_100:	// 50, 100
										cellcontent += "50/100";
										
										break;
			
									case MainActivity.REC_COMPR_STAGE_50_75_100:	// 50, 75, 100
										cellcontent += "50/75/100";
										
										break;
			
									case MainActivity.REC_COMPR_STAGE_33_66_100:	// 33, 66, 100
										cellcontent += "33/66/100";
										
										break;
			
									case MainActivity.REC_COMPR_STAGE_25_50_75_100:	// 25, 50, 75, 100
										cellcontent += "25/50/75/100";
										
										break;
			
									case MainActivity.REC_COMPR_STAGE_INVERTER:	// INVERTER
										cellcontent += "INVERTER";
										
										break;
			
									default:
										break;
									}
									cellcontent += "\n";
								}
							}
						}
						else if(MainActivity.typeOfCompressor.get(1) == MainActivity.TYPE_OF_COMPRESSOR_SCROLL) {
							cellcontent += "Num.Scroll Compressors: " + MainActivity.numberOfCompressors.get(1) + "\n";
						}
					}
					catch (Exception e) { }
					if(MainActivity.ExtraLiquidInjectionL2)
						cellcontent += "LIQUID INJECTION\n";
					if(MainActivity.ExtraEconomizerL2)
						cellcontent += "ECONOMIZER\n";

						Phrase c21 =new Phrase(cellcontent, PFont2);
						PdfPCell c22 = new PdfPCell(c21);
						table.addCell(c22);

					// SSR
					cellcontent = "";
					try {
						if(MainActivity.recComprModulateSpeedDevice.get(1) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) {
							cellcontent += "Digital Scroll\n";
						}
					}
					catch (Exception e) { }

						Phrase c23 =new Phrase(cellcontent, PFont2);
						PdfPCell c24 = new PdfPCell(c23);
						table.addCell(c24);

					// AI
					cellcontent = "";
					if(MainActivity.ExtraSuction2SuctionTemperature)
						cellcontent += "SUCTION TEMPERATURE\n";
					if(MainActivity.ExtraSuction2DischargeTemperature)
						cellcontent += "DISCHARGE TEMPERATURE\n";
					if(MainActivity.ExtraSuction2DischTempEachComp)
						cellcontent += "DISCH.TEMP.EACH COMPR.\n";

						Phrase c25 =new Phrase(cellcontent, PFont2);
						PdfPCell c26 = new PdfPCell(c25);
						table.addCell(c26);

					// PRESS
					cellcontent = "";
					try {
						if(MainActivity.suctionPressure.get(1) == true)
							cellcontent += "SUCTION PRESSURE\n";
					}
					catch (Exception e) { }

						Phrase c27 =new Phrase(cellcontent, PFont2);
						PdfPCell c28 = new PdfPCell(c27);
						table.addCell(c28);

					// AO
					cellcontent = "";
					// A missing index 1 entry is caught, leaving the AO cell empty.
					try {
						if(MainActivity.recComprModulateSpeedDevice.get(1) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER)
							cellcontent += "Inverter";
					}
					catch (Exception e) { }

						Phrase c29 =new Phrase(cellcontent, PFont2);
						PdfPCell c30 = new PdfPCell(c29);
						table.addCell(c30);

					// DRIVER
					cellcontent = "";

						// The eighth cell of the Suction 2 row.
						Phrase c31 =new Phrase(cellcontent, PFont2);
						PdfPCell c32 = new PdfPCell(c31);
						table.addCell(c32);

					}
					else {
						
						// The blank Suction 2 row, used when there is one suction line or the
						// installation has no suction.
						Phrase c17 =new Phrase("Suction 2", PFont3);
						PdfPCell c18 = new PdfPCell(c17);
						c18.setBackgroundColor(new BaseColor(229, 229, 229));
						table.addCell(c18);
						
						Phrase c19 =new Phrase("", PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						c20.setColspan(7);
						table.addCell(c20);

					}
					
					// CONDENSER 1
					if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) {
							// Mirrors the HTML Condenser 1 row, reading index 0 of the condenser
							// lists.
							Phrase c17 =new Phrase("Condenser 1", PFont3);
							PdfPCell c18 = new PdfPCell(c17);
							c18.setBackgroundColor(new BaseColor(229, 229, 229));
							table.addCell(c18);
							
					// DI
					String cellcontent = "";
					try {
						// Both checks read one value, so at most one fan alarm-type line appears.
						if(MainActivity.condenserFansAlarmType.get(0) == MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE)
							cellcontent += "Fan Common Overload \n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.condenserFansAlarmType.get(0) == MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN)
							cellcontent += "Each Fan Alarm\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.fansOnOffInverterAlarm.get(0) == MainActivity.FANS_ONOFF_INVERTER_ALARM_YES)
							cellcontent += "Inverter Alarm\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.highPressostatAlarm.get(0) == true)
							cellcontent += "HIGH PRESSOSTAT ALARM\n";
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL1HrActivation)
						cellcontent += "HEAT RECLAIM ACTIVATION\n";
					if(MainActivity.ExtraChillBoosterL1Alarm)
						cellcontent += "CHILLBOOSTER ALARM\n";
					
						Phrase c19 =new Phrase(cellcontent, PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						table.addCell(c20);

					// DO
					cellcontent = "";
					try {
						// ON/OFF fans show their count, EC fans one fixed line, and other types
						// nothing.
						if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
							cellcontent += "Num.ON/OFF Fans " + MainActivity.numberOfCondenserFans.get(0) + "\n";
						}
						else if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_EC) {
							cellcontent += "EC Fan DO\n";
						}
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL1HrPump)
						cellcontent += "HEAT RECLAIM PUMP\n";
					if(MainActivity.ExtraChillBoosterL1)
						cellcontent += "CHILLBOOSTER\n";
					if(MainActivity.ExtraSubcoolingL1)
						cellcontent += "SUBCOOLING\n";

						Phrase c21 =new Phrase(cellcontent, PFont2);
						PdfPCell c22 = new PdfPCell(c21);
						table.addCell(c22);

					// SSR
					cellcontent = "";
					
						// Condenser rows leave SSR empty but still add the cell, keeping eight per
						// row.
						Phrase c23 =new Phrase(cellcontent, PFont2);
						PdfPCell c24 = new PdfPCell(c23);
						table.addCell(c24);

					// AI
					cellcontent = "";
					if(MainActivity.ExtraHeatReclaimL1HrDischargeTemp)
						cellcontent += "Heat Reclaim Discharge Temperature\n";
					if(MainActivity.ExtraCondenser1LiquidAlarm)
						cellcontent += "LIQUID TEMPERATURE\n";
					if(MainActivity.ExtraCondenser1ExternalTemperature)
						cellcontent += "EXTERNAL TEMPERATURE\n";

						Phrase c25 =new Phrase(cellcontent, PFont2);
						PdfPCell c26 = new PdfPCell(c25);
						table.addCell(c26);

					// PRESS
					cellcontent = "";
					try {
						if(MainActivity.condensingPressure.get(0) == true)
							cellcontent += "CONDENSING PRESSURE\n";
					}
					catch (Exception e) { }
					
						Phrase c27 =new Phrase(cellcontent, PFont2);
						PdfPCell c28 = new PdfPCell(c27);
						table.addCell(c28);

					// AO
					cellcontent = "";
					// EC and inverter are checked separately, so both lines can appear.
					try {
						if(MainActivity.condenserFansType.get(0) == MainActivity.CONDENSER_LINE_FANSTYPE_EC)
							cellcontent += "EC Fan AO\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.fansOnOffModulateSpeedDevice.get(0) == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER)
							cellcontent += "Inverter\n";
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL1HrOutput)
						cellcontent += "Heat Reclaim Output Valve\n";

						Phrase c29 =new Phrase(cellcontent, PFont2);
						PdfPCell c30 = new PdfPCell(c29);
						table.addCell(c30);

					// DRIVER
					cellcontent = "";

						// The eighth cell of the Condenser 1 row.
						Phrase c31 =new Phrase(cellcontent, PFont2);
						PdfPCell c32 = new PdfPCell(c31);
						table.addCell(c32);

					}
					else {
						
						// The blank Condenser 1 row, used for suction-only installations or an
						// unmatched installation value.
						Phrase c17 =new Phrase("Condenser 1", PFont3);
						PdfPCell c18 = new PdfPCell(c17);
						c18.setBackgroundColor(new BaseColor(229, 229, 229));
						table.addCell(c18);
						
						Phrase c19 =new Phrase("", PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						c20.setColspan(7);
						table.addCell(c20);
					}
					
					
					// CONDENSER 2
					if((MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER) && MainActivity.numberOfCondenserLines > 1) {
							// Needs numberOfCondenserLines above 1, as in the HTML.
							Phrase c17 =new Phrase("Condenser 2", PFont3);
							PdfPCell c18 = new PdfPCell(c17);
							c18.setBackgroundColor(new BaseColor(229, 229, 229));
							table.addCell(c18);
							
					// DI
					String cellcontent = "";
					try {
						// Same checks as Condenser 1 at index 1.
						if(MainActivity.condenserFansAlarmType.get(1) == MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE)
							cellcontent += "Fan Common Overload \n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.condenserFansAlarmType.get(1) == MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN)
							cellcontent += "Each Fan Alarm\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.fansOnOffInverterAlarm.get(1) == MainActivity.FANS_ONOFF_INVERTER_ALARM_YES)
							cellcontent += "Inverter Alarm\n";
					}
					catch (Exception e) { }
					try {
						if(MainActivity.highPressostatAlarm.get(1) == true)
							cellcontent += "HIGH PRESSOSTAT ALARM\n";
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL2HrActivation)
						cellcontent += "HEAT RECLAIM ACTIVATION\n";
					if(MainActivity.ExtraChillBoosterL2Alarm)
						cellcontent += "CHILLBOOSTER ALARM\n";

						Phrase c19 =new Phrase(cellcontent, PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						table.addCell(c20);

					// DO
					cellcontent = "";
					try {
						if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
							cellcontent += "Num.ON/OFF Fans " + MainActivity.numberOfCondenserFans.get(1) + "\n";
						}
						else if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_EC) {
							cellcontent += "EC Fan DO\n";
						}
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL2HrPump)
						cellcontent += "HEAT RECLAIM PUMP\n";
					if(MainActivity.ExtraChillBoosterL2)
						cellcontent += "CHILLBOOSTER\n";
					if(MainActivity.ExtraSubcoolingL2)
						cellcontent += "SUBCOOLING\n";

						Phrase c21 =new Phrase(cellcontent, PFont2);
						PdfPCell c22 = new PdfPCell(c21);
						table.addCell(c22);

					// SSR
					cellcontent = "";

						// Empty SSR cell for the second condenser.
						Phrase c23 =new Phrase(cellcontent, PFont2);
						PdfPCell c24 = new PdfPCell(c23);
						table.addCell(c24);

					// AI
					cellcontent = "";
					if(MainActivity.ExtraHeatReclaimL2HrDischargeTemp)
						cellcontent += "Heat Reclaim Discharge Temperature\n";
					if(MainActivity.ExtraCondenser2LiquidAlarm)
						cellcontent += "LIQUID TEMPERATURE\n";
					if(MainActivity.ExtraCondenser2ExternalTemperature)
						cellcontent += "EXTERNAL TEMPERATURE\n";

						Phrase c25 =new Phrase(cellcontent, PFont2);
						PdfPCell c26 = new PdfPCell(c25);
						table.addCell(c26);

					// PRESS
					cellcontent = "";
					try {
						if(MainActivity.condensingPressure.get(1) == true)
							cellcontent += "CONDENSING PRESSURE\n";
					}
					catch (Exception e) { }

						Phrase c27 =new Phrase(cellcontent, PFont2);
						PdfPCell c28 = new PdfPCell(c27);
						table.addCell(c28);

					// AO
					cellcontent = "";
					try {
						if(MainActivity.condenserFansType.get(1) == MainActivity.CONDENSER_LINE_FANSTYPE_EC)
							cellcontent += "EC Fan AO\n";
					}
					catch (Exception e) { }
					try {
						// The fan speed device at index 1 adds Inverter.
						if(MainActivity.fansOnOffModulateSpeedDevice.get(1) == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER)
							cellcontent += "Inverter\n";
					}
					catch (Exception e) { }
					if(MainActivity.ExtraHeatReclaimL2HrOutput)
						cellcontent += "Heat Reclaim Output Valve\n";

						Phrase c29 =new Phrase(cellcontent, PFont2);
						PdfPCell c30 = new PdfPCell(c29);
						table.addCell(c30);

					// DRIVER
					cellcontent = "";

						// The eighth cell of the Condenser 2 row.
						Phrase c31 =new Phrase(cellcontent, PFont2);
						PdfPCell c32 = new PdfPCell(c31);
						table.addCell(c32);

					}
					else {
						
						// The blank Condenser 2 row: the label plus a seven-column empty cell.
						Phrase c17 =new Phrase("Condenser 2", PFont3);
						PdfPCell c18 = new PdfPCell(c17);
						c18.setBackgroundColor(new BaseColor(229, 229, 229));
						table.addCell(c18);
						
						Phrase c19 =new Phrase("", PFont2);
						PdfPCell c20 = new PdfPCell(c19);
						c20.setColspan(7);
						table.addCell(c20);
					}
					
					// The table is added only after all five rows are complete, in one call, so
					// its layout on the page is decided at this point.
					document.add(table);
			        
			        // The same supervisory note as the HTML, with "\n" between its lines and set
			        // in the italic PFontIt.
			        Paragraph prot =new Paragraph("SUPERVISORY PROTOCOL AVAILABLE:\nCAREL 485:\nMODBUS\nAll available variables.",PFontIt);
			        prot.setAlignment(Element.ALIGN_LEFT);
					document.add(prot);

			        // Closing the document writes the rest of the PDF to the stream. The stream is
			        // closed afterwards.
			        document.close();
			        output.close();
			        // Reached only when no exception was thrown above, so true means the whole
			        // file was written.
			        pdfGenerated = true;
			    } catch (FileNotFoundException e) {
			        e.printStackTrace();
			    } catch (DocumentException e) {
			        e.printStackTrace();
			    } catch (IOException e) {
			        e.printStackTrace();
			    }

			}
			// Void result, so onPostExecute checks pdfGenerated instead of a return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs even when doInBackground caught an exception; pdfGenerated is set
			// only once the file was written whole, so the email handler never attaches a partial
			// or earlier PDF.
			generatingPDF = 2;
			// Runs on the UI thread, which is where a Toast can be shown. The message depends only
			// on pdfGenerated.
			Toast.makeText(getApplicationContext(), pdfGenerated ? "PDF generated" : "PDF not generated", Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		generatingPDF = 0;
		super.onBackPressed();
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_step_final_suggestion;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_final_suggestion, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action. Every other item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
