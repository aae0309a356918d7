package app.strings;

public class StringDecoder {
   public static final String[] glyphChunks = new String[]{""};

   public static final String[] indexChunks = new String[]{""};

   public static final String[] boundChunks = new String[]{""};

   // Each string's start offset is stored as two chars in boundChunks; the next entry marks its end.
   // Every offset points into indexChunks, which in turn points at the actual char in glyphChunks.
   public static String decodeString(int idx) {
      int stringStartChunk = idx / 4096;
      int stringStartIndex = idx % 4096;
      int stringEndChunk = (idx + 1) / 4096;
      int stringEndIndex = (idx + 1) % 4096;
      // The tables may hold fewer entries than the callers ask for (they ship blank), so an index
      // whose end offset they do not hold decodes to "" instead of reading past their end.
      if (stringEndChunk >= boundChunks.length || stringEndIndex * 2 + 1 >= boundChunks[stringEndChunk].length()) {
         return "";
      }
      String startChunk = boundChunks[stringStartChunk];
      String endChunk = boundChunks[stringEndChunk];
      int stringLoc = startChunk.charAt(stringStartIndex * 2) | startChunk.charAt(stringStartIndex * 2 + 1) << 16;
      int stringEnd = endChunk.charAt(stringEndIndex * 2) | endChunk.charAt(stringEndIndex * 2 + 1) << 16;
      char[] returnStr = new char[stringEnd - stringLoc];

      for(int i = 0; i < returnStr.length; ++i) {
         int realLoc = stringLoc + i;
         int indexChunk = realLoc / 8192;
         int chunkIndex = realLoc % 8192;
         int glyphLoc = indexChunks[indexChunk].charAt(chunkIndex);
         int glyphChunk = glyphLoc / 8192;
         int glyphChunkIndex = glyphLoc % 8192;
         returnStr[i] = glyphChunks[glyphChunk].charAt(glyphChunkIndex);
      }

      return new String(returnStr);
   }
}
