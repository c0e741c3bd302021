/*
 * Builds the 44-byte header of a PCM WAV file with fixed mono, 8000 Hz, 16-bit settings.
 * SetDataLength must be called before AsBytes, since both size fields are derived from FileLength.
 */
package com.jaltatix.util;

import java.io.IOException;

public class WavHeader {

     private String AudioFlg = "RIFF";
     private int FileSize = 0;
     private String AudioFmt = "WAVEfmt";
     private short Channel = 1;
     private int SamplesPerSec = 8000;
     /**
      * Equals SamplesPerSec times BlockAlign, 8000 x 2, so it must change along with them.
      */
     private int BytesPerSec = 16000;
     private short BlockAlign = 2;
     private short BitPerSamples = 16;
     private String DataFlg = "data";
     private int DataSize = 0;
     private int FileLength = 0;
     private int PCMDataLength = 0;

     public byte[] AsBytes() throws IOException {
         byte[] body = new byte[44];
         System.arraycopy(AudioFlg.getBytes(),0,body,0,"RIFF".length());
         // Multi-byte fields are written little-endian: for 32000 data bytes FileLength is 32044
         // and FileSize is 32036 (0x7D24), so byte 4 is 0x24 and byte 5 is 0x7D.
         FileSize = FileLength - 8;
         body[4] = (byte) (FileSize);
         body[5] = (byte) (FileSize >> 8);
         body[6] = (byte) (FileSize >> 16);
         body[7] = (byte) (FileSize >> 24);

         // Only the seven characters of WAVEfmt are copied; byte 15 then adds the space that
         // completes the fmt chunk tag.
         System.arraycopy(AudioFmt.getBytes(), 0, body,8,"WAVEfmt ".length()-1);
         body[15] = 0x20; // 32
         // Bytes 16 to 19 give the fmt chunk length 16, and bytes 20 and 21 give format code 1,
         // meaning uncompressed PCM.
         body[16] = 16;
         body[17] = 0;
         body[18] = 0;
         body[19] = 0;
         body[20] = 1;
         body[21] = 0;
         body[22] = (byte) (Channel);
         body[23] = (byte) (Channel >> 8);
         body[24] = (byte) (SamplesPerSec);
         body[25] = (byte) (SamplesPerSec >> 8);
         body[26] = (byte) (SamplesPerSec >> 16);
         body[27] = (byte) (SamplesPerSec >> 24);
         body[28] = (byte) (BytesPerSec);
         body[29] = (byte) (BytesPerSec >> 8);
         body[30] = (byte) (BytesPerSec >> 16);
         body[31] = (byte) (BytesPerSec >> 24);
         body[32] = (byte) (BlockAlign);
         body[33] = (byte) (BlockAlign >> 8);
         body[34] = (byte) (BitPerSamples);
         body[35] = (byte) (BitPerSamples >> 8);
         System.arraycopy(DataFlg.getBytes(), 0, body,36,"data".length());
         DataSize = FileLength - 44;
         body[40] = (byte) (DataSize);
         body[41] = (byte) (DataSize >> 8);
         body[42] = (byte) (DataSize >> 16);
         body[43] = (byte) (DataSize >> 24);
         return body;
    }


     public void SetDataLength( int dataLength) {
         FileLength = dataLength + 44;
     }
 }
